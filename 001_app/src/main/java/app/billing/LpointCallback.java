package app.billing;

import app.analytics.Analytics;
import app.info.AppInfo;
import app.net.ApiCallback;
import app.util.JsonUtils;

/**
 * Callback for resent orders. Success deletes the file named by the current order id. Failure does
 * nothing, so the retry count keeps rising.
 */
public class LpointCallback extends ApiCallback {

    public final MissOrderRecovery recovery;

    public LpointCallback(MissOrderRecovery recovery) {
        this.recovery = recovery;
    }

    @Override
    public void onSuccess(String result) {
        String lpoint = JsonUtils.getString(result, "lpoint");
        Analytics.getInstance().trackPaymentSimple(AppInfo.getApplicationContext(), lpoint);
        MissOrderRecovery.cleanUp(recovery);
    }

    @Override
    public void onFailure(String error) {
    }
}
