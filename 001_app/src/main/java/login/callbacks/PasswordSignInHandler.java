/*
 * Handles a password login on the login page. Success dismisses loading, passes the response to
 * onLoginSucceeded and closes the page.
 */
package login.callbacks;

import com.eltero.lqsdk.acitivity.login.LQLoginActivity;

import app.login.ServerLogin;

/**
 * SDK内部实现类
 * ServerLoginCallback 密码登录结果回调
 */
public class PasswordSignInHandler implements ServerLogin.ServerLoginCallback {
    public final LQLoginActivity activity;

    public PasswordSignInHandler(LQLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        activity.hideLoading();
        activity.onLoginSucceeded(response);
        activity.finish();
    }

    @Override
    public void onFailure(String error) {
        // Failure keeps the page open. The error text is not used, since showLoginError takes no
        // argument.
        activity.showLoginError();
    }
}
