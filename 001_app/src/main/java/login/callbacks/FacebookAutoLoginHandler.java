/*
 * Ends the auto-login page after a Facebook login. On success the response goes to
 * onLoginSucceeded first. Either result finishes the activity without opening another page.
 */
package login.callbacks;

import com.eltero.lqsdk.acitivity.login.LQAutoLoginActivity;

import app.login.FacebookLogin;

/**
 * SDK内部实现类
 * FacebookLoginCallback：onSuccess 时保存结果，两种结果都会关闭当前页面
 */
public class FacebookAutoLoginHandler implements FacebookLogin.FacebookLoginCallback {
    public final LQAutoLoginActivity activity;

    public FacebookAutoLoginHandler(LQAutoLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        activity.onLoginSucceeded(response);
        activity.finish();
    }

    @Override
    public void onFailure(String error) {
        // Failure shows no message; the page just closes.
        activity.finish();
    }
}
