/*
 * After a pay-app download, offers the file to the package installer as a FileProvider content uri
 * or, on error, shows the reason; both paths hide the loading view and finish the activity.
 */
package sdk.internal.core.activity.pay;

import android.content.Intent;
import androidx.core.content.FileProvider;

import com.eltero.lqsdk.acitivity.pay.LQPayActivity;

import java.io.File;

import app.billing.DownloadManager;

/**
 * The downloaded pay app goes to the package installer, and the screen closes.
 */
public class DownloadCallback implements DownloadManager.DownloadFileListener {
    public final LQPayActivity activity;

    public DownloadCallback(LQPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloaded(File file) {
        activity.hideLoading();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file),
                "application/vnd.android.package-archive");
        // The read grant lets the installer open the content uri, and NEW_TASK runs it in its own
        // task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onError(String reason) {
        activity.hideLoading();
        activity.showToast(reason);
        activity.finish();
    }
}
