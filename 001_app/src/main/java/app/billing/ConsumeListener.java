/*
 * Receives the Play Billing result of consuming one purchase and keeps the task that issued it;
 * the response body takes no further action.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;

public class ConsumeListener implements ConsumeResponseListener {
    public final ConsumeTask consumeTask;

    public ConsumeListener(ConsumeTask consumeTask) {
        this.consumeTask = consumeTask;
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String s) {
    }
}
