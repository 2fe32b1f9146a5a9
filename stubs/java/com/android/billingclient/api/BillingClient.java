// Stand-in for Google Play Billing 3.x (com.android.billingclient:billing): only the members the app calls.
// It answers unpaid: launchBillingFlow reports USER_CANCELED unless a test queued a purchase for that sku
// with queuePurchase. Listener calls are delivered synchronously on the calling thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class BillingClient {

    public @interface SkuType {
        String INAPP = "inapp";
    }

    public @interface BillingResponseCode {
        int FEATURE_NOT_SUPPORTED = -2;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    // Product ids a test has agreed to buy, and the purchases owned and not yet consumed.
    private static final List<String> queuedPurchases = new ArrayList<>();
    private static final List<Purchase> ownedPurchases = new ArrayList<>();

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Test hook: the next billing flow for this product id ends in a purchase instead of USER_CANCELED.
     */
    public static void queuePurchase(String productId) {
        queuedPurchases.add(productId);
    }

    /**
     * Test hook: forgets queued and owned purchases.
     */
    public static void reset() {
        queuedPurchases.clear();
        ownedPurchases.clear();
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String sku = params.getSku();
        if (!queuedPurchases.remove(sku)) {
            BillingResult canceled = new BillingResult(BillingResponseCode.USER_CANCELED, "user canceled");
            listener.onPurchasesUpdated(canceled, null);
            return canceled;
        }
        Purchase purchase = makePurchase(sku);
        ownedPurchases.add(purchase);
        BillingResult ok = new BillingResult(BillingResponseCode.OK, "");
        List<Purchase> purchases = new ArrayList<>();
        purchases.add(purchase);
        listener.onPurchasesUpdated(ok, purchases);
        return ok;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(new ArrayList<>(ownedPurchases));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        String token = params.getPurchaseToken();
        Iterator<Purchase> it = ownedPurchases.iterator();
        while (it.hasNext()) {
            if (it.next().getPurchaseToken().equals(token)) {
                it.remove();
                consumeListener.onConsumeResponse(new BillingResult(BillingResponseCode.OK, ""), token);
                return;
            }
        }
        consumeListener.onConsumeResponse(new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "item not owned"), token);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        // No catalogue: every requested sku is echoed back with an empty price.
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            details.add(new SkuDetails(sku));
        }
        responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details);
    }

    // originalJson as the store would sign it; the "signature" is the lowercase hex SHA-256 of its UTF-8 bytes.
    private Purchase makePurchase(String sku) {
        try {
            String token = UUID.randomUUID().toString();
            JSONObject json = new JSONObject();
            json.put("orderId", "GPA." + UUID.randomUUID());
            json.put("packageName", context.getPackageName());
            json.put("productId", sku);
            json.put("purchaseToken", token);
            json.put("purchaseState", 0);
            String originalJson = json.toString();
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(originalJson.getBytes(StandardCharsets.UTF_8));
            StringBuilder signature = new StringBuilder();
            for (byte b : digest) {
                signature.append(String.format("%02x", b));
            }
            return new Purchase(originalJson, signature.toString());
        } catch (JSONException | NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }
}
