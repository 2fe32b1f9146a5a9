/*
 * Handles the result of an AccountBindApi upgrade check for the login activity. A true result
 * shows a toast chosen by the login type given at construction. A false result opens
 * LQBindActivity with the stored session ID. Failure only logs the error.
 */
package login.callbacks;

import android.content.Intent;

import com.eltero.lqsdk.R;
import com.eltero.lqsdk.acitivity.login.LQBindActivity;
import com.eltero.lqsdk.acitivity.login.LQLoginActivity;

import account.bind.AccountBindApi;
import app.info.AppInfo;
import app.log.DebugLog;

/**
 * SDK内部实现类
 * UpgradeCallback：已升级时按登录类型提示，否则打开绑定页面
 */
public  class BindCheckHandler implements AccountBindApi.UpgradeCallback {
    public final LQLoginActivity activity;
    public final String loginType;
    public final String sessionId;

    public BindCheckHandler(LQLoginActivity activity, String loginType, String sessionId) {
        this.activity = activity;
        this.loginType = loginType;
        this.sessionId = sessionId;
    }

    @Override
    public void onResult(boolean success) {
        // Runs before either branch, so the loading view is dismissed whatever the result.
        activity.hideLoading();
        if (success) {
            // A null loginType throws. An unknown one shows nothing and opens no bind page.
            switch (loginType) {
                case "google":
                    activity.showToast(AppInfo.getString(R.string.lq_acc_gp_upgraded));
                    return;
                case "facebook":
                    activity.showToast(AppInfo.getString(R.string.lq_acc_fb_upgraded));
                    return;
                case "mobile_fs":
                    activity.showToast(AppInfo.getString(R.string.lq_acc_guest_upgraded));
                    return;
                default:
                    return;
            }
        }
        // Reached only when success is false, because every case in the switch returns.
        Intent intent = new Intent(activity, LQBindActivity.class);
        // The session ID from construction is passed to LQBindActivity under this key.
        intent.putExtra("sessionID", sessionId);
        activity.startActivity(intent);
    }

    /**
     * Failure dismisses the loading view and is logged; nothing is shown or opened.
     */
    @Override
    public void onFailure(String errorResponse) {
        activity.hideLoading();
        DebugLog.log(errorResponse);
    }

}
