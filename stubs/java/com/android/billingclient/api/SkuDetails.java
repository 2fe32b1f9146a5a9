// Stand-in for Google Play Billing 3.x (com.android.billingclient:billing).
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    /**
     * The stand-in has no catalogue, so there is no price.
     */
    public String getPrice() {
        return "";
    }
}
