/*
 * Sends one purchase's original JSON and signature to the server along with the base parameters,
 * passport, server code and role id, queued asynchronously with a CompleteCallback for the reply.
 */
package app.billing;

import java.util.Map;

import app.data.DeviceInfo;
import app.data.GameInfo;
import app.api.ApiBase;
import app.net.ApiFactory;

public class PurchaseReportManager extends ApiBase {
    public void reportPurchase(String rawjson, String dataSignature) {
        Map<String, String> paramsMap = getBaseParams();
        paramsMap.put("purchaseData", rawjson);
        paramsMap.put("dataSignature", dataSignature);
        paramsMap.put("passport", DeviceInfo.getPassport());
        paramsMap.put("serverCode", GameInfo.getServerCode());
        paramsMap.put("roleid", GameInfo.getRoleId());
        enqueue(ApiFactory.getInstance().getPayService().reportPurchase(paramsMap), new CompleteCallback(this));
    }
}
