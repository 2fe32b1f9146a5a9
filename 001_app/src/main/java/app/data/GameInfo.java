package app.data;

/**
 * The role and server the game reported last.
 */
public class GameInfo {
    public static String level = "";
    public static String roleId = "";
    public static String roleName = "";
    public static String serverCode = "";

    public static String getLevel() {
        return level;
    }

    public static void setLevel(String level) {
        GameInfo.level = level;
    }

    public static String getRoleId() {
        return roleId;
    }

    public static void setRoleId(String roleId) {
        GameInfo.roleId = roleId;
    }

    public static String getRoleName() {
        return roleName;
    }

    public static void setRoleName(String roleName) {
        GameInfo.roleName = roleName;
    }

    public static String getServerCode() {
        return serverCode;
    }

    public static void setServerCode(String serverCode) {
        GameInfo.serverCode = serverCode;
    }
}
