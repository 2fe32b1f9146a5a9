package login.callbacks;

import com.eltero.lqsdk.acitivity.login.LQForgetPswActivity;

import account.recovery.PasswordRecovery;

/**
 * SDK内部实现类
 * RecoveryCallback 找回密码结果回调
 */
public class ForgetPasswordResultHandler implements PasswordRecovery.RecoveryCallback {
    public final LQForgetPswActivity activity;

    public ForgetPasswordResultHandler(LQForgetPswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, String account, String message) {
        // Loading is dismissed on both outcomes. Only success closes the page; on failure it stays
        // open with the message shown.
        LQForgetPswActivity.dismissLoading(activity);
        if (success) {
            LQForgetPswActivity.onResetSuccess(activity, account);
            activity.finish();
        } else {
            LQForgetPswActivity.showResetError(activity, message);
        }
    }
}
