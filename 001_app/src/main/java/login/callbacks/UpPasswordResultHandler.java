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
    public void onResult(boolean success, String account, String message) {
        // Runs first on both outcomes. On success the account is shown and the page closes; on
        // failure it stays open showing the message.
        LQUpPasswordActivity.dismissActivity(activity);
        if (success) {
            LQUpPasswordActivity.showToast(activity, account);
            activity.finish();
        } else {
            LQUpPasswordActivity.showMessage(activity, message);
        }
    }

}
