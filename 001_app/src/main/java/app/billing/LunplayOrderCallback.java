/*
 * Handles the order-creation response: on success the lunplayOrderId field is stored in OrderInfo
 * and passed to PayManager's success listener; on failure the error goes to its failure listener.
 */
package app.billing;

import app.data.OrderInfo;
import app.net.ApiCallback;
import app.util.JsonUtils;

public class LunplayOrderCallback extends ApiCallback {
    public final PayManager pay;

    public LunplayOrderCallback(PayManager pay) {
        this.pay = pay;
    }

    @Override
    public void onSuccess(String result) {
        String orderId = JsonUtils.getString(result, "lunplayOrderId");
        OrderInfo.getInstance().setLunplayOrderId(orderId);
        pay.notifyPaySuccess(orderId);
    }

    @Override
    public void onFailure(String error) {
        pay.notifyPayFailure(error);
    }
}
