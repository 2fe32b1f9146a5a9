/*
 * Handles a Google sign-in from the login page. Success dismisses loading, passes the response to
 * onLoginSucceeded, opens a new LQLoginActivity and finishes this one. Failure reports a cancel
 * with "login failed" and finishes.
 */
package login.callbacks;

import com.eltero.lqsdk.acitivity.login.LQLoginActivity;

import app.login.GoogleLogin;

/**
 * SDK内部实现类
 * GoogleLoginCallback 登录结果回调
 */
public class GoogleSignInHandler implements GoogleLogin.GoogleLoginCallback {
    public final LQLoginActivity activity;

    public GoogleSignInHandler(LQLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        activity.hideLoading();
        activity.onLoginSucceeded(response);
        activity.openActivity(LQLoginActivity.class);
        activity.finish();
    }

    @Override
    public void onFailure(String error) {
        activity.notifyLoginCancel("login failed");
        activity.finish();
    }
}
