package app.billing;

/**
 * Runs once billing is ready. It first settles owned purchases, then starts a purchase using
 * purchaseData as the sku id.
 */
public class PendingPurchaseTask implements Runnable {
    public final BillingManager manager;
    public final String purchaseData;
    public final String dataSignature;

    public PendingPurchaseTask(BillingManager manager, String purchaseData, String dataSignature) {
        this.manager = manager;
        this.purchaseData = purchaseData;
        this.dataSignature = dataSignature;
    }

    @Override
    public void run() {
        // Owned purchases are reported and consumed first, since an owned item can't be bought
        // again.
        manager.restorePurchases();
        BillingManager.notifyPurchaseFrom(manager, purchaseData, dataSignature);
    }
}
