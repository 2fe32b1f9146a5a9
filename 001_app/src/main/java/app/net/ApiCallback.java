package app.net;

import java.io.IOException;

import app.util.JsonUtils;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback that hands the reply body to onSuccess or onFailure (on the main thread, where
 * ApiFactory's Retrofit delivers).
 * The reply succeeds when its JSON "code" equals the code given to ApiBase.request; without a
 * code, any 2xx reply succeeds.
 */
public abstract class ApiCallback implements Callback<ResponseBody> {

    public String code;

    public abstract void onSuccess(String result);

    public abstract void onFailure(String error);

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (!response.isSuccessful()) {
            deliver(false, response.message());
            return;
        }
        try {
            String body = response.body().string();
            deliver(code == null || code.equals(JsonUtils.getString(body, "code")), body);
        } catch (IOException e) {
            deliver(false, e.getMessage());
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        deliver(false, String.valueOf(t.getMessage()));
    }

    public final void deliver(boolean success, String result) {
        if (success) {
            onSuccess(result);
        } else {
            onFailure(result);
        }
    }
}
