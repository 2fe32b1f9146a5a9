// Stand-in for Facebook Login (facebook-login): no Facebook service here. The login intent is
// started for result and the identity comes back in the result Intent the host puts there.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import java.util.Collection;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

public class LoginManager {
    /** Request code of the login activity (the real SDK's 0xface). */
    public static final int REQUEST_CODE = 0xface;
    /** Action of the login intent (stand-in only). */
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    /** Extras of the result Intent that carry the user (stand-in only). */
    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_TOKEN = "token";

    private static LoginManager instance;

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent(ACTION_LOGIN), REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.callback = callback;
    }
}
