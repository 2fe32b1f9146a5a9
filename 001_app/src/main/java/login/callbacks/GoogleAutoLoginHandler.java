/*
 * Finishes auto-login after a Google login. Success passes the response to onLoginSucceeded, opens
 * LQLoginActivity and closes the auto-login page.
 */
package login.callbacks;

import com.eltero.lqsdk.acitivity.login.LQAutoLoginActivity;
import com.eltero.lqsdk.acitivity.login.LQLoginActivity;

import app.login.GoogleLogin;

/**
 * SDK内部实现类
 * GoogleLoginCallback：onSuccess 时保存结果并跳转登录页，随后关闭当前页面
 */
public class GoogleAutoLoginHandler implements GoogleLogin.GoogleLoginCallback {
    public final LQAutoLoginActivity activity;

    public GoogleAutoLoginHandler(LQAutoLoginActivity activity) {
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
        // Failure only closes the page; unlike success, no login page is opened.
        activity.finish();
    }
}
