package app.net;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The pay app's download info and file.
 */
public interface DownloadService {
    @FormUrlEncoded
    @POST("download/info")
    Call<ResponseBody> getDownloadInfo(@FieldMap Map<String, String> params);

    @Streaming
    @GET
    Call<ResponseBody> download(@Url String url);
}
