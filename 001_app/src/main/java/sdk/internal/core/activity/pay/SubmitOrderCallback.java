/*
 * Closes the pay screen once the server answers the purchase submission; success first tells the
 * registered exchange listener, failure first shows the reason, and both hide the loading view.
 */
package sdk.internal.core.activity.pay;

import com.eltero.lqsdk.acitivity.pay.LQPayActivity;

import app.billing.MissOrderRecovery;
import app.listeners.ListenerRegistry;

/**
 * The server verified the purchase: the game hears of the payment and the screen closes.
 */
public class SubmitOrderCallback implements MissOrderRecovery.RecoveryListener {
    public final LQPayActivity activity;

    public SubmitOrderCallback(LQPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String reason) {
        activity.hideLoading();
        activity.showToast(reason);
        activity.finish();
    }

    @Override
    public void onSuccess(String result) {
        activity.hideLoading();
        // Without a registered exchange listener, success still finishes the screen but nobody is
        // told.
        if (ListenerRegistry.getInstance().getExchangeListener() != null) {
            ListenerRegistry.getInstance().getExchangeListener().paymentSuccess();
        }
        activity.finish();
    }
}
