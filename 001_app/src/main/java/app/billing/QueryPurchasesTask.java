/*
 * Reads the in-app purchases the billing client already holds and, when a list is returned, passes
 * it to reportPurchases, which reports and consumes the PURCHASED entries.
 */
package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

public class QueryPurchasesTask implements Runnable {
    public final BillingManager manager;

    public QueryPurchasesTask(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        Purchase.PurchasesResult purchasesResult = manager.billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        if (purchasesResult != null && purchasesResult.getPurchasesList() != null) {
            manager.reportPurchases(purchasesResult.getPurchasesList());
        }
    }
}
