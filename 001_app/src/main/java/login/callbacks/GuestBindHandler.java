/*
 * Receives the guest login started by GuestBindStarter and acts on its login activity. Success
 * dismisses loading, passes the response to onLoginSucceeded and closes the page.
 */
package login.callbacks;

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
        owner.activity.hideLoading();
        owner.activity.onLoginSucceeded(response);
        owner.activity.finish();
        DebugLog.log("guestLoginError");
    }

    @Override
    public void onFailure(String errorResponse) {
        // "mobile_fs" is the same type string that BindCheckHandler switches on. The whole error
        // response goes to checkAccountBound unparsed.
        owner.activity.checkAccountBound("mobile_fs", errorResponse);
    }
}
