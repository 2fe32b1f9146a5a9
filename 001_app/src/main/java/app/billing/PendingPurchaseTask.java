/*
 * Runs once the client is ready: it first reports and consumes purchases already owned, then
 * starts the SKU lookup that leads to the purchase flow.
 */
package app.billing;

public class PendingPurchaseTask implements Runnable {
    public final BillingManager manager;
    public final String sku;
    public final String payParam;

    public PendingPurchaseTask(BillingManager manager, String sku, String payParam) {
        this.manager = manager;
        this.sku = sku;
        this.payParam = payParam;
    }

    @Override
    public void run() {
        manager.restorePurchases();
        manager.startPurchase(sku, payParam);
    }
}
