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
    public void onResult(boolean success, String message, String error) {
        // Loading is dismissed on both outcomes. Only success closes the page; on failure it stays
        // open with the error shown.
        activity.hideLoading();
        if (success) {
            activity.showToast(message);
            activity.finish();
        } else {
            activity.showToast(error);
        }
    }
}
