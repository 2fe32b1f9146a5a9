package app.login;

import java.util.HashMap;

import app.api.ApiBase;
import app.model.AccountInfo;
import app.net.ApiCallback;
import app.net.ApiFactory;
import app.storage.AccountStore;

/**
 * Login with the session a registration handed out; success saves the platform account.
 */
public class SessionLogin extends ApiBase {

    public void login(String loginType, String type, final String userName, final String token, String sessionID,
                      final SessionCallback callback) {
        HashMap<String, String> params = getBaseParams();
        params.put("loginType", loginType);
        params.put("type", type);
        params.put("username", userName);
        params.put("password", token);
        params.put("sessionID", sessionID);
        request(ApiFactory.getInstance().getService().sessionLogin(params), new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                AccountStore.getInstance().save(new AccountInfo("platform", userName, token));
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(String error) {
                callback.onFailure(error);
            }
        }, "1000");
    }

    public interface SessionCallback {
        void onSuccess(String content);

        void onFailure(String content);
    }
}
