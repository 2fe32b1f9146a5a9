package login.callbacks;

import com.eltero.lqsdk.acitivity.login.LQAutoLoginActivity;

import app.login.DeviceIdManager;
import app.login.MobileFsLogin;

/**
 * SDK内部实现类
 * DeviceIdCallback：拿到设备ID后发起登录
 */
public class AutoLoginRequestStarter implements DeviceIdManager.DeviceIdCallback {
    public final LQAutoLoginActivity activity;

    public AutoLoginRequestStarter(LQAutoLoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Each device ID starts a new device login, whose result goes to a retry handler bound to this
     * starter.
     */
    @Override
    public void onSuccess(String deviceId) {
        new MobileFsLogin().loginWithDevice(deviceId, new AutoLoginRetryHandler(this));
    }
}
