package sdk.internal.core.activity.pay;

import com.eltero.lqsdk.acitivity.pay.LQPayActivity;

import app.billing.DownloadManager;

/**
 * The pay app's package name and download url: it is opened when installed, else downloaded.
 */
public class QueryDownloadCallback implements DownloadManager.DownloadUrlListener {
    public final LQPayActivity activity;

    public QueryDownloadCallback(LQPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String reason) {
        activity.hideLoading();
        activity.showToast(reason);
        activity.finish();
    }

    @Override
    public void onInfo(String packageName, String url, String dialogContent) {
        activity.hideLoading();
        activity.launchPayApp(packageName, url, dialogContent);
    }
}
