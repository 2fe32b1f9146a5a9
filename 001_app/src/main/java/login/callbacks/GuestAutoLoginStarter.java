package login.callbacks;

import com.eltero.lqsdk.acitivity.login.LQAutoLoginActivity;

import app.login.DeviceIdManager;
import app.login.MobileFsLogin;

/**
 * SDK内部实现类
 * DeviceIdCallback：拿到设备ID后发起登录
 */
public class GuestAutoLoginStarter implements DeviceIdManager.DeviceIdCallback {
    public final LQAutoLoginActivity activity;

    public GuestAutoLoginStarter(LQAutoLoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Each device ID starts a new device login, whose result goes to a GuestAutoLoginHandler bound to
     * this starter.
     */
    @Override
    public void onSuccess(String deviceId) {
        new MobileFsLogin().loginWithDevice(deviceId, new GuestAutoLoginHandler(this));
    }
}
