package app.net;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Account calls of the platform server.
 */
public interface ApiService {
    @FormUrlEncoded
    @POST("user/register")
    Call<ResponseBody> register(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/changePassword")
    Call<ResponseBody> changePassword(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/recoverPassword")
    Call<ResponseBody> recoverPassword(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/login")
    Call<ResponseBody> login(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/sessionLogin")
    Call<ResponseBody> sessionLogin(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/deviceLogin")
    Call<ResponseBody> deviceLogin(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/thirdLogin")
    Call<ResponseBody> thirdLogin(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/checkBound")
    Call<ResponseBody> checkBound(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/bind")
    Call<ResponseBody> bind(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/installLog")
    Call<ResponseBody> installLog(@FieldMap Map<String, String> params);
}
