package app.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Collections;
import java.util.HashMap;

import app.api.ApiBase;
import app.model.AccountInfo;
import app.net.ApiCallback;
import app.net.ApiFactory;
import app.storage.AccountStore;
import app.util.JsonUtils;

/**
 * Facebook login, then login at the server with the Facebook identity. loginWithProfile and
 * requestAccessToken(..., true, ...) save the account; loginForRead is the bind mode: it saves
 * nothing and its failure carries the Facebook session id to bind.
 */
public class FacebookLogin extends ApiBase {
    public CallbackManager callbackManager;

    public void loginWithProfile(Activity activity, FacebookLoginCallback callback) {
        logIn(activity, true, callback);
    }

    public void loginForRead(Activity activity, FacebookLoginCallback callback) {
        logIn(activity, false, callback);
    }

    /**
     * Logs in again with a saved Facebook account (user id and access token), without the UI.
     */
    public void requestAccessToken(String account, String password, boolean remember, FacebookLoginCallback callback) {
        thirdLogin(account, password, remember, callback);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void logIn(Activity activity, final boolean remember, final FacebookLoginCallback callback) {
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                AccessToken token = result.getAccessToken();
                thirdLogin(token.getUserId(), token.getToken(), remember, callback);
            }

            @Override
            public void onCancel() {
                callback.onFailure("facebook login cancelled");
            }

            @Override
            public void onError(FacebookException error) {
                callback.onFailure(error.getMessage());
            }
        });
        LoginManager.getInstance().logInWithReadPermissions(activity, Collections.singletonList("public_profile"));
    }

    private void thirdLogin(final String userId, final String token, final boolean remember, final FacebookLoginCallback callback) {
        HashMap<String, String> params = getBaseParams();
        params.put("type", "facebook");
        params.put("thirdId", userId);
        params.put("token", token);
        params.put("bind", remember ? "0" : "1");
        request(ApiFactory.getInstance().getService().thirdLogin(params), new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                if (remember) {
                    AccountStore.getInstance().save(new AccountInfo("facebook", userId, token));
                }
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(String error) {
                String sessionId = JsonUtils.getString(error, "sessionID");
                callback.onFailure(remember || sessionId.isEmpty() ? error : sessionId);
            }
        }, "1000");
    }

    public interface FacebookLoginCallback {
        void onSuccess(String response);

        void onFailure(String error);
    }
}
