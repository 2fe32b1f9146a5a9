package app.net;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Item, order and purchase calls of the platform server.
 */
public interface PayService {
    @FormUrlEncoded
    @POST("pay/queryItem")
    Call<ResponseBody> queryItem(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("pay/createOrder")
    Call<ResponseBody> createOrder(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("pay/verifyPurchase")
    Call<ResponseBody> verifyPurchase(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("pay/reportPurchase")
    Call<ResponseBody> reportPurchase(@FieldMap Map<String, String> params);
}
