package sdk.internal.core.activity.pay;

import com.eltero.lqsdk.acitivity.pay.LQPayActivity;

import app.billing.PayManager;

/**
 * The item is known at the server: its code, amount and currency go on to create the order.
 */
public class ItemQueryCallback implements PayManager.PayResultListener {
    public final LQPayActivity activity;

    public ItemQueryCallback(LQPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String reason) {
        activity.hideLoading();
        activity.showToast(reason);
        activity.finish();
    }

    @Override
    public void onSuccess(String itemCode, String amount, String currency) {
        activity.hideLoading();
        activity.requestPayment(itemCode, amount, currency);
    }
}
