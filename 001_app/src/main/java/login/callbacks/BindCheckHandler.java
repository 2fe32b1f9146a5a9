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
    /**
     * Passed to the bind page only when the account is not yet upgraded.
     */
    public final String sessionId;

    public BindCheckHandler(LQLoginActivity activity, String loginType, String sessionId) {
        this.activity = activity;
        this.loginType = loginType;
        this.sessionId = sessionId;
    }

    /**
     * Loading is always dismissed first. If already upgraded, a message for the login type shows
     * and the method returns; otherwise the bind page opens with sessionId.
     */
    @Override
    public void onResult(boolean success) {
        LQLoginActivity.dismissLoading(activity);
        if (success) {
            String loginType = this.loginType;
            // Switching on hashCode throws on a null loginType. Each case also checks equals,
            // since another string can share the same hash.
            switch (loginType.hashCode()) {
                case -1240244679:
                    if (loginType.equals("google")) {
                        LQLoginActivity.showGoogleUpgradeMessage(activity,AppInfo.getString(R.string.lq_acc_gp_upgraded));
                        return;
                    }
                    return;
                case 497130182:
                    if (loginType.equals("facebook")) {
                        LQLoginActivity.showFacebookUpgradeMessage(activity, AppInfo.getString(R.string.lq_acc_fb_upgraded));
                        return;
                    }
                    return;
                case 624330122:
                    if (loginType.equals("mobile_fs")) {
                        LQLoginActivity.showGuestUpgradeMessage(activity, AppInfo.getString(R.string.lq_acc_guest_upgraded));
                        return;
                    }
                    return;
                // An unknown login type on success shows nothing and opens no bind page.
                default:
                    return;
            }
        }
        Intent intent = new Intent(activity, LQBindActivity.class);
        intent.putExtra("sessionID", sessionId);
        activity.startActivity(intent);
    }

    /**
     * Failure dismisses the loading view and is logged; nothing is shown or opened.
     */
    @Override
    public void onFailure(String errorResponse) {
        LQLoginActivity.dismissLoading(activity);
        DebugLog.log(errorResponse);
    }

}
