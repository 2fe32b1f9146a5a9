/*
 * For a permission result with request code 914, shows the loading view and asks DeviceIdManager
 * for the device ID. GuestSignInStarter then starts a device login, and its result reaches
 * GuestSignInHandler.
 */
package login.callbacks;

import com.eltero.lqsdk.acitivity.login.LQLoginActivity;

import java.util.List;

import app.login.DeviceIdManager;
import app.permission.PermissionHelper;

/**
 * SDK内部实现类
 * PermissionCallback 权限结果回调，请求码 914 时获取设备ID
 */
public class LoginPermissionCallback implements PermissionHelper.PermissionCallback {
    public final LQLoginActivity activity;

    public LoginPermissionCallback(LQLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionResult(int requestCode, int resultCode, List<String> permissions) {
        // Other request codes are ignored. resultCode and permissions are not checked before the
        // login starts.
        if (requestCode == 914) {
            activity.showLoading();
            new DeviceIdManager().fetchDeviceId(new GuestSignInStarter(this));
        }
    }
}
