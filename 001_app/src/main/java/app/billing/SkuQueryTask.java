/*
 * Asks the billing client for details of a single in-app SKU; the asynchronous reply goes to a
 * SkuDetailsListener holding this task, which reads the manager back from it to launch the
 * purchase flow or report an error.
 */
package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.List;

public class SkuQueryTask implements Runnable {
    public final BillingManager manager;
    public final String sku;

    public SkuQueryTask(BillingManager manager, String sku) {
        this.manager = manager;
        this.sku = sku;
    }

    @Override
    public void run() {
        List<String> skuList = new ArrayList<>();
        skuList.add(sku);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params
                .setSkusList(skuList)
                .setType(BillingClient.SkuType.INAPP);
        manager.billingClient.querySkuDetailsAsync(
                params.build(),
                new SkuDetailsListener(this));
    }
}
