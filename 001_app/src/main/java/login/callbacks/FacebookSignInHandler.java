package login.callbacks;

import com.eltero.lqsdk.acitivity.login.LQLoginActivity;

import app.login.FacebookLogin;

/**
 * SDK内部实现类
 * FacebookLoginCallback 登录结果回调
 */
public class FacebookSignInHandler implements FacebookLogin.FacebookLoginCallback {
    public final LQLoginActivity activity;

    public FacebookSignInHandler(LQLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        activity.hideLoading();
        activity.onLoginSucceeded(response);
        activity.finish();
    }

    /**
     * Failure tells the login listener of the cancel and closes the page.
     */
    @Override
    public void onFailure(String error) {
        activity.notifyLoginCancel("login failed");
        activity.finish();
    }
}
