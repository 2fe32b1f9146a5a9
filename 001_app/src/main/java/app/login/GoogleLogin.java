package app.login;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.HashMap;

import app.api.ApiBase;
import app.model.AccountInfo;
import app.net.ApiCallback;
import app.net.ApiFactory;
import app.storage.AccountStore;

/**
 * Google sign-in, then login at the server with the Google identity. With remember the account is
 * saved; without it (bind mode) nothing is saved and the raw reply goes to onFailure.
 */
public class GoogleLogin extends ApiBase {
    public static final int RC_SIGN_IN = 9001;

    public boolean remember;
    public GoogleLoginCallback callback;

    public void signIn(Activity activity, boolean remember, GoogleLoginCallback callback) {
        this.remember = remember;
        this.callback = callback;
        Intent intent = GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_SIGN_IN).getSignInIntent();
        activity.startActivityForResult(intent, RC_SIGN_IN);
    }

    /**
     * Only the sign-in's own request code is handled; a result without an account is a cancel.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_SIGN_IN) {
            return;
        }
        GoogleSignInAccount account = resultCode == Activity.RESULT_OK ? GoogleSignIn.getSignedInAccountFromIntent(data) : null;
        if (account == null || account.getIdToken() == null) {
            callback.onFailure("google sign-in cancelled");
            return;
        }
        final String googleId = account.getId();
        final String idToken = account.getIdToken();
        HashMap<String, String> params = getBaseParams();
        params.put("type", "google");
        params.put("thirdId", googleId);
        params.put("token", idToken);
        params.put("bind", remember ? "0" : "1");
        request(ApiFactory.getInstance().getService().thirdLogin(params), new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                if (remember) {
                    AccountStore.getInstance().save(new AccountInfo("google", googleId, idToken));
                }
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(String error) {
                callback.onFailure(error);
            }
        }, "1000");
    }

    public interface GoogleLoginCallback {
        void onSuccess(String response);

        void onFailure(String error);
    }
}
