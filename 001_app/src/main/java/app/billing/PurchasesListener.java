/*
 * Receives every purchase update from the billing client. On OK it first queues consumption of
 * purchased items, then passes each purchase's signature and original JSON to the manager's
 * listener. Any other response code becomes an error message sent through notifyError.
 */
package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

import app.info.AppInfo;

public class PurchasesListener implements PurchasesUpdatedListener {
    public final BillingManager manager;

    public PurchasesListener(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // Consumption is queued before the listener is called, and only PURCHASED entries are
            // consumed; the loop below passes entries in any state to the listener.
            manager.consumePurchases(purchases);
            for (Purchase purchase : purchases) {
                String dataSignature = purchase.getSignature();
                String purchaseData = purchase.getOriginalJson();
                if (manager.listener != null) {
                    // Purchases whose package name differs from this app's are skipped, and
                    // nothing is delivered when no listener was set by pay.
                    if (purchase.getPackageName().equals(AppInfo.getPackageName())){
                        // The argument order matches BillingListener.onPurchase: signature first,
                        // then purchase data.
                        manager.listener.onPurchase(dataSignature, purchaseData);
                    }
                }
            }
        } else {
            int responseCode = billingResult.getResponseCode();
            String debugMessage = billingResult.getDebugMessage();
            switch (responseCode) {
                case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                    manager.notifyError("feature not supported");
                    break;
                case BillingClient.BillingResponseCode.USER_CANCELED:
                    manager.notifyError("user canceled");
                    break;
                case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                    manager.notifyError("service unavailable");
                    break;
                case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                    manager.notifyError("billing unavailable");
                    break;
                case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                    manager.notifyError("item unavailable");
                    break;
                case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                    manager.notifyError("developer unavailable");
                    break;
                case BillingClient.BillingResponseCode.ERROR:
                    // Only the generic ERROR code forwards the client's own debug message; the
                    // named cases above send fixed text.
                    manager.notifyError(debugMessage);
                    break;
                case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                    manager.notifyError("item already owned");
                    break;
                case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                    manager.notifyError("item not owned");
                    break;
                default:
                    // An unlisted code N with debug message M produces "responseCode : N   M",
                    // with three spaces before the message.
                    manager.notifyError("responseCode : " + billingResult.getResponseCode() + "   " + billingResult.getDebugMessage());
                    break;
            }
        }
    }

}
