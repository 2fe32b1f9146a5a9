/*
 * Consumes one purchase by its purchase token so the item can be bought again; it runs through
 * runWhenReady, and its asynchronous result is delivered to a ConsumeListener.
 */
package app.billing;

import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;

public class ConsumeTask implements Runnable {
    public final BillingManager manager;
    public final Purchase purchase;

    public ConsumeTask(BillingManager manager, Purchase purchase) {
        this.manager = manager;
        this.purchase = purchase;
    }

    @Override
    public void run() {
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
        manager.billingClient.consumeAsync(consumeParams, new ConsumeListener(this));
    }
}
