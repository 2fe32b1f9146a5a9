package app.data;

/**
 * The passport of the logged-in account, kept from the server's login reply.
 */
public class DeviceInfo {
    public static String passport = "";

    public static String getPassport() {
        return passport;
    }

    public static void setPassport(String passport) {
        DeviceInfo.passport = passport;
    }
}
