package login.callbacks;

import app.login.DeviceIdManager;
import app.login.MobileFsLogin;

/**
 * SDK内部实现类
 * DeviceIdCallback：拿到设备ID后发起登录
 */
public class GuestSignInStarter implements DeviceIdManager.DeviceIdCallback {
    public final LoginPermissionCallback owner;

    public GuestSignInStarter(LoginPermissionCallback owner) {
        this.owner = owner;
    }

    /**
     * Starts a device login once the ID arrives; the result goes to GuestSignInHandler through this
     * starter.
     */
    @Override
    public void onSuccess(String deviceId) {
        new MobileFsLogin().loginWithDevice(deviceId, new GuestSignInHandler(this));
    }
}
