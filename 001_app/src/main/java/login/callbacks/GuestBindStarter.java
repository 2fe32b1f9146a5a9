package login.callbacks;

import com.eltero.lqsdk.acitivity.login.LQLoginActivity;

import app.login.DeviceIdManager;
import app.login.MobileFsLogin;

/**
 * SDK内部实现类
 * DeviceIdCallback：拿到设备ID后发起游客登录
 */
public class GuestBindStarter implements DeviceIdManager.DeviceIdCallback {
    public final LQLoginActivity activity;

    public GuestBindStarter(LQLoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Uses loginNoRemember rather than loginWithDevice, and its result goes to GuestBindHandler.
     */
    @Override
    public void onSuccess(String deviceId) {
        new MobileFsLogin().loginNoRemember(deviceId, new GuestBindHandler(this));
    }
}
