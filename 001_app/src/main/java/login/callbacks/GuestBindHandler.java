package login.callbacks;

import com.eltero.lqsdk.acitivity.login.LQLoginActivity;

import app.login.MobileFsLogin;
import app.log.DebugLog;

/**
 * SDK内部实现类
 * MobileFsCallback 游客登录结果回调
 */
public class GuestBindHandler implements MobileFsLogin.MobileFsCallback {
    public final GuestBindStarter owner;

    public GuestBindHandler(GuestBindStarter owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        LQLoginActivity.hideGuestLoading(owner.activity);
        LQLoginActivity.onGuestLoginSuccess(owner.activity, response);
        DebugLog.log("guestLoginError");
    }

    /**
     * Failure does not close the page; it starts the bind flow, passing the whole error response
     * under login type mobile_fs.
     */
    @Override
    public void onFailure(String errorResponse) {
        LQLoginActivity.startBindFlow(owner.activity, "mobile_fs", errorResponse);
    }
}
