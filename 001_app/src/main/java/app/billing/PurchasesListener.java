package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

import app.info.AppInfo;

/**
 * Receives the results of the purchase flow from the billing client.
 */
public class PurchasesListener implements PurchasesUpdatedListener {
    public final BillingManager manager;

    public PurchasesListener(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // Purchased items are consumed before the listener hears of them, and pending ones are
            // left alone.
            manager.consumePurchases(purchases);
            for (Purchase purchase : purchases) {
                String purchaseData = purchase.getSignature();
                String dataSignature = purchase.getOriginalJson();
                if (BillingManager.getListener(manager) != null) {
                    // Purchases for other package names are ignored, so only this app's items
                    // reach onPurchase.
                    if (purchase.getPackageName().equals(AppInfo.getPackageName())){
                        BillingManager.getListener(manager).onPurchase(purchaseData, dataSignature);
                    }
                }
            }
        } else {
            // Every non-OK code ends in exactly one onError call. Known codes get a fixed text,
            // and ERROR passes the library's debug message.
            int responseCode = billingResult.getResponseCode();
            String debugMessage = billingResult.getDebugMessage();
            switch (responseCode) {
                case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                    BillingManager.reportError(manager, "feature not supported");
                    break;
                case BillingClient.BillingResponseCode.USER_CANCELED:
                    BillingManager.reportError(manager, "user canceled");
                    break;
                case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                    BillingManager.reportError(manager, "service unavailable");
                    break;
                case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                    BillingManager.reportError(manager, "billing unavailable");
                    break;
                case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                    BillingManager.reportError(manager, "item unavailable");
                    break;
                case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                    BillingManager.reportError(manager, "developer unavailable");
                    break;
                case BillingClient.BillingResponseCode.ERROR:
                    BillingManager.reportError(manager, debugMessage);
                    break;
                case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                    BillingManager.reportError(manager, "item already owned");
                    break;
                case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                    BillingManager.reportError(manager, "item not owned");
                    break;
                // Unlisted codes carry both the number and the debug message.
                default:
                    BillingManager.reportError(manager, "responseCode : " + billingResult.getResponseCode() + "   " + billingResult.getDebugMessage());
                    break;
            }
        }
    }

}
