/*
 * Finishes auto-login after a server login. Success passes the response to onLoginSucceeded, opens
 * LQLoginActivity and closes the auto-login page.
 */
package login.callbacks;

import com.eltero.lqsdk.acitivity.login.LQAutoLoginActivity;
import com.eltero.lqsdk.acitivity.login.LQLoginActivity;

import app.login.ServerLogin;

/**
 * SDK内部实现类
 * ServerLoginCallback：onSuccess 时保存结果并跳转登录页，随后关闭当前页面
 */
public class PlatformAutoLoginHandler implements ServerLogin.ServerLoginCallback {
    public final LQAutoLoginActivity activity;

    public PlatformAutoLoginHandler(LQAutoLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        activity.onLoginSucceeded(response);
        activity.openActivity(LQLoginActivity.class);
        activity.finish();
    }

    @Override
    public void onFailure(String error) {
        // Failure closes the page without a message and without opening the login page.
        activity.finish();
    }
}
