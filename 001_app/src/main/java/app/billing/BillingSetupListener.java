/*
 * Receives the outcome of a billing connection attempt and either runs the task queued by connect
 * or reports the setup failure's debug message through the manager.
 */
package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

public class BillingSetupListener implements BillingClientStateListener {
    public final BillingManager manager;
    public final Runnable callback;

    public BillingSetupListener(BillingManager manager, Runnable callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() ==
                BillingClient.BillingResponseCode.OK) {
            if (callback != null) {
                callback.run();
            }
        } else {
            manager.notifyError(billingResult.getDebugMessage());
        }
    }

    /**
     * No reconnect happens here; the next runWhenReady call sees the client not ready and connects
     * again.
     */
    @Override
    public void onBillingServiceDisconnected() {
    }
}
