/*
 * Handles a Google login from the login page. Success dismisses loading, passes the response to
 * onLoginSucceeded and closes the page.
 */
package login.callbacks;

import com.eltero.lqsdk.acitivity.login.LQLoginActivity;

import app.login.GoogleLogin;
import app.util.JsonUtils;

/**
 * SDK内部实现类
 * GoogleLoginCallback 登录结果回调
 */
public class GoogleBindHandler implements GoogleLogin.GoogleLoginCallback {
    public final LQLoginActivity activity;

    public GoogleBindHandler(LQLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        activity.hideLoading();
        activity.onLoginSucceeded(response);
        activity.finish();
    }

    @Override
    public void onFailure(String errorResponse) {
        // Only the "sessionID" field is read from the JSON error. It is passed with the type
        // "google" to checkAccountBound.
        activity.checkAccountBound("google", JsonUtils.getString(errorResponse, "sessionID"));
    }
}
