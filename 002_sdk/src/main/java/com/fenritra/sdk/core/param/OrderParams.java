package com.fenritra.sdk.core.param;

/**
 * The product the game pays for; price in the currency's smallest unit the game uses.
 */
public class OrderParams {

    private final String mProductId;
    private final String mProductName;
    private final int mPrice;

    public OrderParams(String productId, String productName, int price) {
        mProductId = productId;
        mProductName = productName;
        mPrice = price;
    }

    public String getProductId() {
        return mProductId;
    }

    public String getProductName() {
        return mProductName;
    }

    public int getPrice() {
        return mPrice;
    }

    @Override
    public String toString() {
        return "OrderParams{productId=" + mProductId + ", productName=" + mProductName + ", price=" + mPrice + "}";
    }
}
