package app.data;

/**
 * The current order. completed is true until a payment starts, and isPayReady reads it.
 */
public class OrderInfo {
    public static OrderInfo instance;

    public String orderId = "";
    public String itemCode = "";
    public String amount = "";
    public String currency = "";
    public String lunplayOrderId = "";
    public String param = "";
    public boolean completed = true;

    public static OrderInfo getInstance() {
        if (instance == null) {
            instance = new OrderInfo();
        }
        return instance;
    }

    public void reset() {
        orderId = itemCode = amount = currency = lunplayOrderId = param = "";
    }

    public boolean isPayReady() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setLunplayOrderId(String lunplayOrderId) {
        this.lunplayOrderId = lunplayOrderId;
    }

    public void setParam(String param) {
        this.param = param;
    }
}
