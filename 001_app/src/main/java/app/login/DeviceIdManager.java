package app.login;

import app.info.AppInfo;

/**
 * Hands out the device id (the Android id) used by the guest login.
 */
public class DeviceIdManager {

    public void fetchDeviceId(DeviceIdCallback callback) {
        callback.onSuccess(AppInfo.getAndroidId());
    }

    public interface DeviceIdCallback {
        void onSuccess(String deviceId);
    }
}
