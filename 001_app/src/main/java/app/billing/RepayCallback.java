/*
 * Handles the first verification of a submitted order: success records the lpoint value with
 * analytics, deletes the saved order file and notifies the recovery listener; failure only
 * notifies, which leaves the file for resendMissOrders.
 */
package app.billing;

import app.analytics.Analytics;
import app.info.AppInfo;
import app.net.ApiCallback;
import app.util.JsonUtils;

public class RepayCallback extends ApiCallback {

    public final MissOrderRecovery recovery;

    public RepayCallback(MissOrderRecovery recovery) {
        this.recovery = recovery;
    }


    @Override
    public void onSuccess(String result) {
        String lpoint = JsonUtils.getString(result, "lpoint");
        Analytics.getInstance().trackPaymentSimple(AppInfo.getApplicationContext(), lpoint);
        recovery.deleteMissOrderFiles();
        recovery.notifySuccess(result);
    }

    @Override
    public void onFailure(String error) {
        recovery.notifyFailure(error);
    }
}
