/*
 * Sends two payment requests. queryItem looks up an item and hands its code, amount and currency
 * to a PayResultListener through ItemPayCallback. pay creates a server order and reports its order
 * id through the PayListener kept in the listener field. notifyPaySuccess and notifyPayFailure are
 * called by LunplayOrderCallback and need a prior pay call to have set that listener.
 */
package app.billing;

import android.content.Context;
import android.provider.Settings;

import java.util.HashMap;

import app.info.AppInfo;
import app.data.DeviceInfo;
import app.data.GameInfo;
import app.api.ApiBase;
import app.net.ApiFactory;

public class PayManager extends ApiBase {
    public PayListener listener;

    public void queryItem(PayResultListener callback, String itemCode) {
        HashMap<String, String> paramsMap = getBaseParams();
        paramsMap.put("itemCode", itemCode);
        request(ApiFactory.getInstance().getPayService().queryItem(paramsMap), new ItemPayCallback(this, callback), "1000");
    }

    public interface PayListener {
        void onSuccess(String id);

        void onFailure(String reason);
    }

    public interface PayResultListener {
        void onError(String reason);

        void onSuccess(String itemCode, String amount, String currency);
    }

    public void notifyPaySuccess(String id) {
        listener.onSuccess(id);
    }

    public String getAndroidId() {
        // Falls back to an empty string when the lookup throws, so the onid parameter is still
        // sent.
        String androidId = "";
        try {
            Context context = AppInfo.getApplicationContext();
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;
    }

    public void pay(PayListener callback, String itemCode, String amount, String currency) {
        this.listener = callback;
        HashMap<String, String> paramsMap = getBaseParams();
        // Fixed values mark the order type and set payGameLpoint to 0; role and server come from
        // GameInfo at call time, so they must be set before paying.
        paramsMap.put("payTag", "payGpointAndLpoint");
        paramsMap.put("passport", DeviceInfo.getPassport());
        paramsMap.put("itemCode", itemCode);
        paramsMap.put("money", amount);
        paramsMap.put("currency", currency);
        paramsMap.put("roleid", GameInfo.getRoleId());
        paramsMap.put("payGameLpoint", "0");
        paramsMap.put("serverCode", GameInfo.getServerCode());
        paramsMap.put("packageNameA", AppInfo.getPackageName());
        paramsMap.put("onid", getAndroidId());
        request(ApiFactory.getInstance().getPayService().createOrder(paramsMap), new LunplayOrderCallback(this), "9");
    }

    public void notifyPayFailure(String reason) {
        listener.onFailure(reason);
    }
}
