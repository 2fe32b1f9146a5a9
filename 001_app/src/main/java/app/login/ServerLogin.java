package app.login;

import java.util.HashMap;

import app.api.ApiBase;
import app.model.AccountInfo;
import app.net.ApiCallback;
import app.net.ApiFactory;
import app.storage.AccountStore;

/**
 * Platform account login with name and password; success saves the account.
 */
public class ServerLogin extends ApiBase {

    public void loginWithPassword(final String account, final String password, final ServerLoginCallback callback) {
        HashMap<String, String> params = getBaseParams();
        params.put("username", account);
        params.put("password", password);
        request(ApiFactory.getInstance().getService().login(params), new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                AccountStore.getInstance().save(new AccountInfo("platform", account, password));
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(String error) {
                callback.onFailure(error);
            }
        }, "1000");
    }

    public interface ServerLoginCallback {
        void onSuccess(String response);

        void onFailure(String error);
    }
}
