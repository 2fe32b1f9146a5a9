/*
 * Handles the item lookup response: it reads itemCode, amount and currency from the JSON, stores
 * them in the shared OrderInfo, then passes the same three values to the listener.
 */
package app.billing;

import app.data.OrderInfo;
import app.net.ApiCallback;
import app.util.JsonUtils;

public class ItemPayCallback extends ApiCallback {
    public final PayManager pay;
    public final PayManager.PayResultListener callback;

    public ItemPayCallback(PayManager pay, PayManager.PayResultListener callback) {
        this.pay = pay;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        String itemCode = JsonUtils.getString(result, "itemCode");
        String amount = JsonUtils.getString(result, "amount");
        String currency = JsonUtils.getString(result, "currency");
        // The item code is stored as the order id, so code that later reads OrderInfo's order id
        // sees this item code until something replaces it.
        OrderInfo.getInstance().setOrderId(itemCode);
        OrderInfo.getInstance().setAmount(JsonUtils.getString(result, "amount"));
        OrderInfo.getInstance().setCurrency(JsonUtils.getString(result, "currency"));
        callback.onSuccess(itemCode, amount, currency);
    }

    @Override
    public void onFailure(String error) {
        callback.onError(error);
    }
}
