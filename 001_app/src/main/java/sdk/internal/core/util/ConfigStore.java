package sdk.internal.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK flags kept in SharedPreferences. Auto-login holds when an account is saved and the user has
 * not logged out since.
 */
public class ConfigStore {
    public final SharedPreferences preferences;

    public ConfigStore(Context context) {
        preferences = context.getSharedPreferences("lq_config", Context.MODE_PRIVATE);
    }

    public void setAccountSaved(boolean saved) {
        preferences.edit().putBoolean("accountSaved", saved).apply();
    }

    public void setLoggedIn(boolean loggedIn) {
        preferences.edit().putBoolean("loggedIn", loggedIn).apply();
    }

    public boolean isAutoLogin() {
        return preferences.getBoolean("accountSaved", false) && preferences.getBoolean("loggedIn", true);
    }
}
