/*
 * Receives the device login started by GuestAutoLoginStarter and acts on that starter's auto-login
 * activity. Success passes the response to onLoginSucceeded, opens LQLoginActivity and finishes.
 * Failure only finishes.
 */
package login.callbacks;

import com.eltero.lqsdk.acitivity.login.LQLoginActivity;

import app.login.MobileFsLogin;

/**
 * SDK内部实现类
 * MobileFsCallback：onSuccess 时保存结果并跳转登录页，随后关闭当前页面
 */
public class GuestAutoLoginHandler implements MobileFsLogin.MobileFsCallback {
    public final GuestAutoLoginStarter owner;

    public GuestAutoLoginHandler(GuestAutoLoginStarter owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        owner.activity.onLoginSucceeded(response);
        owner.activity.openActivity(LQLoginActivity.class);
        owner.activity.finish();
    }

    @Override
    public void onFailure(String error) {
        owner.activity.finish();
    }
}
