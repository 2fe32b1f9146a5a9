/*
 * Handles the SKU lookup: an OK response with details launches the purchase flow for each returned
 * SKU, while an empty list or a failing code is reported through notifyError.
 */
package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.eltero.lqsdk.R;

import java.util.List;

public class SkuDetailsListener implements SkuDetailsResponseListener {
    public final SkuQueryTask queryTask;

    public SkuDetailsListener(SkuQueryTask queryTask) {
        this.queryTask = queryTask;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if (skuDetailsList == null || skuDetailsList.size() <= 0) {
                // Empty results use a localized string resource read through the application
                // context, so the message follows the device language.
                queryTask.manager.notifyError(queryTask.manager.context.getApplicationContext().getString(R.string.lq_query_sku_failure));
            } else {
                for (SkuDetails skuDetails : skuDetailsList) {
                    queryTask.manager.launchBillingFlow(skuDetails);
                }
            }
        } else {
            // Here the code and debug message are joined with no separator, so code N with message
            // M gives "responseCode : NM".
            queryTask.manager.notifyError("responseCode : " + billingResult.getResponseCode() + billingResult.getDebugMessage());
        }
    }
}
