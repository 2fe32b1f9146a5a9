package app.model;

import java.util.Objects;

/**
 * A saved account: its login type, name and token (the password for platform accounts).
 */
public class AccountInfo {
    public final String type;
    public final String name;
    public final String token;

    public AccountInfo(String type, String name, String token) {
        this.type = type;
        this.name = name;
        this.token = token;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getToken() {
        return token;
    }

    public String getLoginType() {
        return type;
    }

    public String getAccount() {
        return name;
    }

    public String getPassword() {
        return token;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AccountInfo)) {
            return false;
        }
        AccountInfo other = (AccountInfo) o;
        return Objects.equals(type, other.type) && Objects.equals(name, other.name) && Objects.equals(token, other.token);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, name, token);
    }
}
