/*
 * Opens the Play purchase screen for one SKU; the cast holds because the manager's context is set
 * from an Activity, and the purchase outcome arrives later in PurchasesListener.
 */
package app.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;

public class PurchaseFlowTask implements Runnable {
    public final BillingManager manager;
    public final SkuDetails skuDetails;

    public PurchaseFlowTask(BillingManager manager, SkuDetails skuDetails) {
        this.manager = manager;
        this.skuDetails = skuDetails;
    }

    @Override
    public void run() {
        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .build();
        manager.billingClient.launchBillingFlow((Activity) manager.context, flowParams);
    }
}
