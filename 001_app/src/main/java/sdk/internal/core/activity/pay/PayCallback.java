/*
 * Handles the server's reply to order creation: success hides the loading view and starts the
 * billing purchase without using the order id, while failure shows the reason and finishes the pay
 * screen.
 */
package sdk.internal.core.activity.pay;

import com.eltero.lqsdk.acitivity.pay.LQPayActivity;

import app.billing.PayManager;

/**
 * The server order exists: the Google billing purchase starts.
 */
public class PayCallback implements PayManager.PayListener {
    public final LQPayActivity activity;

    public PayCallback(LQPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String id) {
        activity.hideLoading();
        activity.startBillingPay();
    }

    @Override
    public void onFailure(String reason) {
        activity.hideLoading();
        activity.showToast(reason);
        activity.finish();
    }
}
