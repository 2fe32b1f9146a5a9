package sdk.internal.core.activity.pay;

import com.eltero.lqsdk.acitivity.pay.LQPayActivity;

import app.billing.BillingManager;

/**
 * A Google purchase goes to the server for verification. When billing does not pay, the pay-app
 * path starts instead.
 */
public class BillingPayCallback implements BillingManager.BillingListener {
    public final LQPayActivity activity;

    public BillingPayCallback(LQPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String reason) {
        activity.hideLoading();
        activity.showToast(reason);
        activity.initPayments();
    }

    @Override
    public void onPurchase(String dataSignature, String purchaseData) {
        activity.hideLoading();
        activity.submitOrder(dataSignature, purchaseData);
    }
}
