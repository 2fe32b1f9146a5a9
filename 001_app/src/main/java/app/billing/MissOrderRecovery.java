/*
 * Keeps a verification request on disk until the server accepts it. submitOrder writes the request
 * as JSON into a file named by the order id, then sends it, and RepayCallback deletes that file on
 * success. Files still present are resent by resendMissOrders. readMissOrder raises a per-file
 * retry count and deletes the file once the limit is passed, and LpointCallback deletes a file
 * after a successful resend. The listener set in submitOrder receives only the first attempt's
 * outcome.
 */
package app.billing;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.info.AppInfo;
import app.data.DeviceInfo;
import app.data.GameInfo;
import app.data.OrderInfo;
import app.storage.FileStorage;
import app.log.DebugLog;
import app.api.ApiBase;
import app.net.ApiFactory;

public class MissOrderRecovery extends ApiBase {

    public interface RecoveryListener {
        void onFailure(String reason);

        void onSuccess(String result);
    }

    /**
     * Computed once when the class loads, so the application context and game code must already be
     * available; the path is the files dir, then the game code joined to the package name, then
     * missOrder.
     */
    public static String missOrderDir = AppInfo.getApplicationContext().getFilesDir().getAbsolutePath()
            + File.separator
            + AppInfo.getGameCode() + AppInfo.getPackageName()
            + File.separator + "missOrder";

    public RecoveryListener listener;

    public final void deleteMissOrderFiles() {
        DebugLog.debug("deleteFile");
        // Deletes by the current OrderInfo order id, which is the one set by the most recent
        // submitOrder.
        FileStorage.deleteFile(missOrderDir, OrderInfo.getInstance().getOrderId());
    }

    public void resendMissOrders() {
        try {
            File file = new File(missOrderDir);
            if (file.isDirectory() && file.listFiles().length > 0) {
                File[] filesList = file.listFiles();
                for (File file1 : filesList) {
                    Map<String, String> resendData = readMissOrder(file1.getName());
                    // A null read, caused by an empty file or an exceeded retry count, ends the
                    // whole pass, so later files wait until the next call.
                    if (resendData == null) return;
                    // Only these keys are copied, so the stored retry count is never sent to the
                    // server.
                    Map<String, String> paramsMap = new HashMap<>();
                    paramsMap.put("passport", resendData.get("passport"));
                    paramsMap.put("siteCode", resendData.get("siteCode"));
                    paramsMap.put("gameCode", resendData.get("gameCode"));
                    paramsMap.put("serverCode", resendData.get("serverCode"));
                    paramsMap.put("packageName", resendData.get("packageName"));
                    paramsMap.put("os", resendData.get("os"));
                    paramsMap.put("roleid", resendData.get("roleid"));
                    paramsMap.put("language", resendData.get("language"));
                    paramsMap.put("purchaseData", resendData.get("purchaseData"));
                    paramsMap.put("dataSignature", resendData.get("dataSignature"));
                    paramsMap.put("tokenParams", resendData.get("tokenParams"));
                    paramsMap.put("orderID", resendData.get("orderID"));
                    request(ApiFactory.getInstance().getPayService().verifyPurchase(paramsMap), new LpointCallback(this, file1.getName()), "1");
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void saveRePayInfo(String payInfo) {
        DebugLog.debug("saveRePayInfo");
        try {
            // Without an order id there is no file name, so nothing is saved and this order cannot
            // be resent later.
            if (TextUtils.isEmpty(OrderInfo.getInstance().getOrderId())) {
                return;
            }
            FileStorage.writeFile(missOrderDir, OrderInfo.getInstance().getOrderId(), payInfo);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void submitOrder(String orderID, String tokenParams, String dataSignature, String purchaseData, RecoveryListener listener) {
        this.listener = listener;
        OrderInfo.getInstance().setOrderId(orderID);
        Map<String, String> paramsMap = getBaseParams();
        paramsMap.put("purchaseData", purchaseData);
        paramsMap.put("dataSignature", dataSignature);
        paramsMap.put("tokenParams", tokenParams);
        paramsMap.put("serverCode", GameInfo.getServerCode());
        paramsMap.put("roleid", GameInfo.getRoleId());
        paramsMap.put("orderID", OrderInfo.getInstance().getOrderId());
        paramsMap.put("passport", DeviceInfo.getPassport());
        // Saving before the request means that a crash or a failed call still leaves the file for
        // resendMissOrders.
        saveRePayInfo(new Gson().toJson(paramsMap));

        request(ApiFactory.getInstance().getPayService().verifyPurchase(paramsMap), new RepayCallback(this), "1");
    }

    public void notifyFailure(String reason) {
        // Requires submitOrder to have set the listener first.
        listener.onFailure(reason);
    }

    public final Map<String, String> readMissOrder(String missOrder) {
        Map<String, String> currentChargeInfo = null;
        try {
            int times = 0;
            String chargeInfo = FileStorage.readFile(missOrderDir, missOrder);
            if (TextUtils.isEmpty(chargeInfo)) {
                return null;
            }
            Gson gson = new Gson();
            currentChargeInfo = gson.fromJson(chargeInfo, Map.class);
            if (currentChargeInfo.containsKey("count")) {
                times = Integer.parseInt(currentChargeInfo.get("count"));
            }
            // Trace: a new file has no count, so times is 0, the order is resent and count 1 is
            // written. Stored counts 1, 2 and 3 are also resent, each rewritten one higher. At
            // stored count 4, times exceeds 3, the file is deleted and null is returned, so a
            // saved order is resent at most four times.
            currentChargeInfo.put("count", String.valueOf(times + 1));
            // the saved order is dropped once its previous retry count is above 3
            if (times > 3) {
                FileStorage.deleteFile(missOrderDir, missOrder);
                currentChargeInfo = null;
            } else {
                chargeInfo = gson.toJson(currentChargeInfo);
                FileStorage.writeFile(missOrderDir, missOrder, chargeInfo);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return currentChargeInfo;
    }

    public void notifySuccess(String result) {
        listener.onSuccess(result);
    }
}
