/*
 * Wraps a Play Billing client in one process-wide instance and sends every billing action through
 * runWhenReady, which reconnects first when the client is not ready. A purchase runs from pay to
 * PendingPurchaseTask (restore, then SKU query), then SkuDetailsListener, then PurchaseFlowTask.
 * Results come back through PurchasesListener, which consumes purchased items and hands them to
 * the stored BillingListener. Errors from setup, SKU lookup or purchase updates all go to
 * notifyError, which reaches the listener set by the latest pay call.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

import app.api.ApiBase;

public class BillingManager extends ApiBase {
    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built manager; the
     * first caller's activity is kept for good and activities passed on later calls are ignored.
     */
    public volatile static BillingManager instance;
    public BillingClient billingClient;
    public BillingListener listener;
    public PurchasesUpdatedListener purchasesListener = new PurchasesListener(this);
    public Context context;

    public BillingManager(Activity activity) {
        this.context = activity;
        // Connecting with no task only starts the client; callers still go through runWhenReady
        // for their work.
        connect(null);
    }

    public static BillingManager getInstance(Activity activity) {
        if (instance == null) {
            synchronized (BillingManager.class) {
                if (instance == null) {
                    instance = new BillingManager(activity);
                }
            }
        }
        return instance;
    }

    public void restorePurchases() {
        runWhenReady(new QueryPurchasesTask(this));
    }

    public final void reportPurchases(List<Purchase> purchases) {
        if (purchases != null && purchases.size() > 0) {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    new PurchaseReportManager().reportPurchase(purchase.getOriginalJson(), purchase.getSignature());
                    consumePurchases(purchases);
                }
            }
        }
    }

    public final void connect(Runnable task) {
        // Each call builds a fresh client and replaces this field, so tasks that run later use the
        // newest connection.
        billingClient = BillingClient.newBuilder(context)
                .setListener(purchasesListener)
                .enablePendingPurchases().build();
        billingClient.startConnection(new BillingSetupListener(this, task));
    }

    public void pay(String sku, String orderId, String payParam, BillingListener listener) {
        this.listener = listener;
        runWhenReady(new PendingPurchaseTask(this, sku, payParam));
    }

    public final void startPurchase(String sku, String payParam) {
        runWhenReady(new SkuQueryTask(this, sku));
    }

    public final void launchBillingFlow(SkuDetails skuDetails) {
        runWhenReady(new PurchaseFlowTask(this, skuDetails));
    }

    public final void notifyError(String errorReason) {
        if (listener != null) {
            listener.onError(errorReason);
        }
    }

    public final void runWhenReady(Runnable runnable) {
        if (!billingClient.isReady()) {
            // The task runs later from BillingSetupListener only if setup returns OK; otherwise it
            // is dropped and notifyError fires instead.
            connect(runnable);
        } else {
            runnable.run();
        }
    }

    public void consumePurchases(List<Purchase> purchaseList) {
        for (Purchase purchase : purchaseList) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                runWhenReady(new ConsumeTask(this, purchase));
            }
        }
    }

    public interface BillingListener {
        void onError(String reason);

        void onPurchase(String dataSignature, String purchaseData);
    }

}
