/*
 * Receives the server's answer to a purchase report; neither success nor failure leads to any
 * further action in this callback.
 */
package app.billing;

import app.net.ApiCallback;

public class CompleteCallback extends ApiCallback {
    public final PurchaseReportManager report;

    public CompleteCallback(PurchaseReportManager report) {
        this.report = report;
    }

    @Override
    public void onFailure(String error) {
    }

    @Override
    public void onSuccess(String result) {
    }
}
