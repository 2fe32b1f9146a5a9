package app.billing;

import app.analytics.Analytics;
import app.info.AppInfo;
import app.net.ApiCallback;
import app.storage.FileStorage;
import app.util.JsonUtils;

/**
 * Callback for resent orders. Success deletes the resent order's file. Failure does nothing, so the
 * retry count keeps rising.
 */
public class LpointCallback extends ApiCallback {

    public final MissOrderRecovery recovery;
    public final String missOrder;

    public LpointCallback(MissOrderRecovery recovery, String missOrder) {
        this.recovery = recovery;
        this.missOrder = missOrder;
    }

    @Override
    public void onSuccess(String result) {
        String lpoint = JsonUtils.getString(result, "lpoint");
        Analytics.getInstance().trackPaymentSimple(AppInfo.getApplicationContext(), lpoint);
        FileStorage.deleteFile(MissOrderRecovery.missOrderDir, missOrder);
    }

    @Override
    public void onFailure(String error) {
    }
}
