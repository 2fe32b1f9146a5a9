/*
 * Receives the device login started by GuestSignInStarter. It reaches the login activity through
 * two owner links: the starter, then LoginPermissionCallback. Success dismisses loading, passes
 * the response to onLoginSucceeded and closes the page.
 */
package login.callbacks;

import app.login.MobileFsLogin;

/**
 * SDK内部实现类
 * MobileFsCallback 登录结果回调
 */
public class GuestSignInHandler implements MobileFsLogin.MobileFsCallback {
    public final GuestSignInStarter owner;

    public GuestSignInHandler(GuestSignInStarter owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        owner.owner.activity.hideLoading();
        owner.owner.activity.onLoginSucceeded(response);
        owner.owner.activity.finish();
    }

    /**
     * Failure reports the failed login and closes the page.
     */
    @Override
    public void onFailure(String error) {
        owner.owner.activity.notifyLoginCancel("login failed");
        owner.owner.activity.finish();
    }
}
