// Stand-in for Facebook Login (facebook-core): holds the login callback and hands it the login result.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

public class CallbackManager {
    /** Set by LoginManager.registerCallback. */
    public FacebookCallback<LoginResult> callback;

    /** Handles the login request's result: the user the result Intent carries, a cancel, or an error. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LoginManager.REQUEST_CODE || callback == null) {
            return false;
        }
        String userId = data == null ? null : data.getStringExtra(LoginManager.EXTRA_USER_ID);
        String token = data == null ? null : data.getStringExtra(LoginManager.EXTRA_TOKEN);
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        } else if (userId == null || token == null) {
            callback.onError(new FacebookException("login result carries no user"));
        } else {
            callback.onSuccess(new LoginResult(new AccessToken(token, userId)));
        }
        return true;
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
