package app.api;

import java.util.HashMap;

import app.info.AppInfo;
import app.net.ApiCallback;
import com.eltero.lqsdk.R;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * Base of every server call: the common fields and the enqueueing.
 */
public class ApiBase {

    public HashMap<String, String> getBaseParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("siteCode", AppInfo.getString(R.string.lq_site_code));
        params.put("gameCode", AppInfo.getGameCode());
        params.put("packageName", AppInfo.getPackageName());
        params.put("os", AppInfo.getPlatform());
        params.put("language", AppInfo.getLanguage());
        return params;
    }

    public void request(Call<ResponseBody> call, ApiCallback callback, String code) {
        callback.code = code;
        call.enqueue(callback);
    }

    public void enqueue(Call<ResponseBody> call, Callback<ResponseBody> callback) {
        call.enqueue(callback);
    }
}
