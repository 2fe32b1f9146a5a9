package com.eltero.lqsdk.api;

/**
 * Told of each login result.
 */
public interface ILPLoginListener {
    void LPLoginInfo(LQLoginResultInfo info);
}
