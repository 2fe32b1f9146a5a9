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
        LQLoginActivity.hideFacebookLoading(activity);
        LQLoginActivity.onFacebookLoginSuccess(activity, response);
    }

    /**
     * Failure resets login state and closes the page; success hides loading and leaves it open.
     */
    @Override
    public void onFailure(String error) {
        LQLoginActivity.resetLoginState(activity);
        activity.finish();
    }
}
