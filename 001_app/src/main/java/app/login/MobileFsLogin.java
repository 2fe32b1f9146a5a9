package app.login;

import java.util.HashMap;

import app.api.ApiBase;
import app.model.AccountInfo;
import app.net.ApiCallback;
import app.net.ApiFactory;
import app.storage.AccountStore;
import app.util.JsonUtils;

/**
 * Guest login with the device id. loginWithDevice saves the guest account; loginNoRemember is the
 * bind mode: it saves nothing and its failure carries the guest session id to bind.
 */
public class MobileFsLogin extends ApiBase {

    public void loginWithDevice(String deviceId, MobileFsCallback callback) {
        login(deviceId, true, callback);
    }

    public void loginNoRemember(String deviceId, MobileFsCallback callback) {
        login(deviceId, false, callback);
    }

    private void login(final String deviceId, final boolean remember, final MobileFsCallback callback) {
        HashMap<String, String> params = getBaseParams();
        params.put("deviceId", deviceId);
        params.put("bind", remember ? "0" : "1");
        request(ApiFactory.getInstance().getService().deviceLogin(params), new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                if (remember) {
                    AccountStore.getInstance().save(new AccountInfo("mobile_fs", deviceId, ""));
                }
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(String error) {
                String sessionId = JsonUtils.getString(error, "sessionID");
                callback.onFailure(remember || sessionId.isEmpty() ? error : sessionId);
            }
        }, "1000");
    }

    public interface MobileFsCallback {
        void onSuccess(String response);

        void onFailure(String error);
    }
}
