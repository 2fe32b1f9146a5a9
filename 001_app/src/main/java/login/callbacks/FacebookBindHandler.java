/*
 * Handles a Facebook login started from the login page. Success shows the loading view, hands the
 * response to onLoginSucceeded and closes the page. Failure passes the type "facebook" and the
 * whole error response to checkAccountBound.
 */
package login.callbacks;

import com.eltero.lqsdk.acitivity.login.LQLoginActivity;

import app.login.FacebookLogin;

/**
 * SDK内部实现类
 * FacebookLoginCallback 登录结果回调
 */
public class FacebookBindHandler implements FacebookLogin.FacebookLoginCallback {
    public final LQLoginActivity activity;

    public FacebookBindHandler(LQLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        activity.showLoading();
        activity.onLoginSucceeded(response);
        activity.finish();
    }

    @Override
    public void onFailure(String errorResponse) {
        activity.checkAccountBound("facebook", errorResponse);
    }
}
