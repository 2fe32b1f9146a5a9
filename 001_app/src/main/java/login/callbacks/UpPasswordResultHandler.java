package login.callbacks;

import com.eltero.lqsdk.acitivity.login.LQUpPasswordActivity;

import account.password.PasswordChanger;

/**
 * SDK内部实现类
 * PasswordCallback 修改密码结果回调
 */
public class UpPasswordResultHandler implements PasswordChanger.PasswordCallback {
    public final LQUpPasswordActivity activity;

    public UpPasswordResultHandler(LQUpPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, String message, String error) {
        // Runs first on both outcomes. On success the server's message is shown and the page
        // closes; on failure it stays open showing the error.
        activity.hideLoading();
        if (success) {
            activity.showToast(message);
            activity.finish();
        } else {
            activity.showToast(error);
        }
    }

}
