package account.bind;

import java.util.HashMap;

import app.api.ApiBase;
import app.net.ApiCallback;
import app.net.ApiFactory;
import app.util.JsonUtils;

/**
 * Binds a platform account (name, password, mail) to a guest or third-party session, and tells
 * whether a session is already bound (upgraded).
 */
public class AccountBindApi extends ApiBase {

    public void bind(String account, String password, String rePassword, String mail, String sessionId,
                     final BindCallback callback) {
        HashMap<String, String> params = getBaseParams();
        params.put("username", account);
        params.put("password", password);
        params.put("repassword", rePassword);
        params.put("email", mail);
        params.put("sessionID", sessionId);
        request(ApiFactory.getInstance().getService().bind(params), new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                callback.onSuccess(JsonUtils.getString(result, "msg"));
            }

            @Override
            public void onFailure(String error) {
                callback.onFailure(error);
            }
        }, "1000");
    }

    public void checkBound(String sessionId, final UpgradeCallback callback) {
        HashMap<String, String> params = getBaseParams();
        params.put("sessionID", sessionId);
        request(ApiFactory.getInstance().getService().checkBound(params), new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                callback.onResult("true".equals(JsonUtils.getString(result, "upgraded")));
            }

            @Override
            public void onFailure(String error) {
                callback.onFailure(error);
            }
        }, "1000");
    }

    public interface BindCallback {
        void onSuccess(String response);

        void onFailure(String error);
    }

    public interface UpgradeCallback {
        void onResult(boolean success);

        void onFailure(String errorResponse);
    }
}
