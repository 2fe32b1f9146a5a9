package com.eltero.lqsdk.api;

/**
 * Told when the server has verified a purchase.
 */
public interface ILPExchangeListener {
    void paymentSuccess();
}
