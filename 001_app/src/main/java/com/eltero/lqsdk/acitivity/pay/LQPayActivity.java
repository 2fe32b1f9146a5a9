package com.eltero.lqsdk.acitivity.pay;

import sdk.internal.core.activity.pay.BillingPayCallback;
import sdk.internal.core.activity.pay.CompletionReceiver;
import sdk.internal.core.activity.pay.DownloadCallback;
import sdk.internal.core.activity.pay.ItemQueryCallback;
import sdk.internal.core.activity.pay.PayCallback;
import sdk.internal.core.activity.pay.QueryDownloadCallback;
import sdk.internal.core.activity.pay.SubmitOrderCallback;
import sdk.internal.core.base.BaseActivity;
import app.data.OrderInfo;
import app.billing.BillingManager;
import app.billing.DownloadManager;
import app.billing.MissOrderRecovery;
import app.billing.PayManager;
import sdk.internal.core.util.PackageChecker;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 交易界面
 */
public class LQPayActivity extends BaseActivity {
    
    public String itemCode;
    public String payParam;
    public PayManager payManager;
    public DownloadManager downloadManager;
    public BroadcastReceiver completionReceiver = new CompletionReceiver(this);
    public Intent registrationIntent;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The launching intent must carry extras named "itemCode" and "param"; LQSDK.lqSDKPay puts
        // both. Missed orders are resent before the new flow starts.
        super.onCreate(savedInstanceState);
        new MissOrderRecovery().resendMissOrders();
        itemCode = this.getIntent().getExtras().getString("itemCode");
        payParam = this.getIntent().getExtras().getString("param");
        // OrderInfo is shared, and later steps such as startBillingPay and launchPayApp read the
        // item code from it. It must therefore be filled before startPayFlow runs.
        OrderInfo.getInstance().setParam(payParam);
        OrderInfo.getInstance().setItemCode(itemCode);
        startPayFlow();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The order is marked completed whenever this screen is destroyed, whatever the outcome.
        // This is what lets LQSDK.lqSDKPay start another payment.
        OrderInfo.getInstance().setCompleted(true);
        try {
            // registerReceiver returns null when no sticky broadcast matches; an unregistered receiver throws here
            if (completionReceiver != null) {
                unregisterReceiver(completionReceiver);
            }
        } catch (Exception e) {
        }
    }

    public final void registerPayReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // The receiver listens for the action "<package name>.completed". It is registered only
        // when an external pay app is launched.
        intentFilter.addAction(getPackageName() + ".completed");
        registrationIntent = registerReceiver(completionReceiver, intentFilter);
    }

    public final void startBillingPay() {
        showLoading();
        BillingManager.getInstance(this).pay(
                OrderInfo.getInstance().getItemCode(),
                OrderInfo.getInstance().getOrderId(),
                payParam,
                new BillingPayCallback(this));
    }

    public final void startPayFlow() {
        this.initOrderManager();
    }


    /**
     * The receiver is registered before the external app starts, so its completion broadcast can
     * be caught. The app is opened by the action "<payApp>.MyBroadcast" and given our package name
     * and the item code. If the app is not installed, it is downloaded from url instead.
     */
    public final void launchPayApp(String payApp, String url, String dialogContent) {
        boolean isPlatformInstalled = PackageChecker.isPackageInstalled(this, payApp);
        if (isPlatformInstalled) {
            registerPayReceiver();
            Intent intent = new Intent(payApp + ".MyBroadcast");
            intent.putExtra("packageName", getPackageName());
            intent.putExtra("itemCode", OrderInfo.getInstance().getItemCode());
            this.startActivity(intent);
        } else {
            downloadPayApp(url);
        }
    }

    public final void downloadPayApp(String url) {
        downloadFile(false, url);
    }

    public final void initPayments() {
        downloadManager = new DownloadManager();
        downloadManager.queryDownloadInfo(new QueryDownloadCallback(this));
    }

    /**
     * initPayments must have run first, because downloadManager is assigned only there.
     */
    public final void downloadFile(boolean save, String url) {
        showLoading();
        downloadManager.downloadFile(save, url, new DownloadCallback(this));
    }

    public final void initOrderManager() {
        showLoading();
        payManager = new PayManager();
        payManager.queryItem(new ItemQueryCallback(this), itemCode);
    }

    /**
     * The order is named by the item code that OrderInfo holds.
     */
    public final void submitOrder(String dataSignature, String purchaseData) {
        new MissOrderRecovery().submitOrder(OrderInfo.getInstance().getItemCode(),
                payParam, dataSignature, purchaseData, new SubmitOrderCallback(this));
    }

    /**
     * payManager is assigned only in initOrderManager, which onCreate reaches through
     * startPayFlow.
     */
    public final void requestPayment(String itemCode, String amount, String currency) {
        payManager.pay(
                new PayCallback(this),
                itemCode,
                amount,
                currency
        );
    }

}
