package login.callbacks;

import com.eltero.lqsdk.acitivity.login.LQLoginActivity;

import app.login.MobileFsLogin;

/**
 * SDK内部实现类
 * MobileFsCallback 登录结果回调
 */
public class GuestSignInHandler implements MobileFsLogin.MobileFsCallback {
    /**
     * owner.owner is the permission callback that holds the login activity.
     */
    public final GuestSignInStarter owner;

    public GuestSignInHandler(GuestSignInStarter owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        LQLoginActivity.hideLoading(owner.owner.activity);
        LQLoginActivity.onLoginSuccess(owner.owner.activity, response);
    }

    /**
     * Failure reports the failed login and closes the page; success leaves it open.
     */
    @Override
    public void onFailure(String error) {
        LQLoginActivity.onLoginFailed(owner.owner.activity);
        owner.owner.activity.finish();
    }
}
