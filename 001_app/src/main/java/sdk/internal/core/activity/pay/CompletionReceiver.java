/*
 * Ends a payment when its broadcast arrives: it hides the pay screen's loading view, tells the
 * registered exchange listener of success if one is set, and closes the screen.
 */
package sdk.internal.core.activity.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.eltero.lqsdk.acitivity.pay.LQPayActivity;

import app.listeners.ListenerRegistry;

/**
 * Hears "<package>.completed" from the pay app: the payment ends as paid and the screen closes.
 */
public class CompletionReceiver extends BroadcastReceiver {
    public final LQPayActivity activity;

    public CompletionReceiver(LQPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.hideLoading();
        // Without a listener the screen still closes, and the success is reported to no one.
        if (ListenerRegistry.getInstance().getExchangeListener() != null) {
            ListenerRegistry.getInstance().getExchangeListener().paymentSuccess();
        }
        activity.finish();
    }
}
