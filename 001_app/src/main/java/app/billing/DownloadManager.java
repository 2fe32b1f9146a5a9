/*
 * Fetches download information from the server and downloads a file to local storage, handing
 * results to listener interfaces through DownloadInfoCallback and DownloadCallback.
 */
package app.billing;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;

import app.info.AppInfo;
import app.api.ApiBase;
import app.net.ApiFactory;

public class DownloadManager extends ApiBase {
    public DownloadUrlListener listener;

    /**
     * The listener is also kept on the manager.
     */
    public void queryDownloadInfo(DownloadUrlListener callback) {
        this.listener = callback;
        HashMap<String, String> paramsMap = getBaseParams();
        paramsMap.put("downloadTag", "2");
        request(ApiFactory.getInstance().getDownloadService().getDownloadInfo(paramsMap), new DownloadInfoCallback(this, callback), "1");
    }

    public void downloadFile(boolean save, String url, DownloadFileListener listener) {
        String savePath;
        // External storage is used only below Android 10 and only when save is true. For example,
        // save=true on API 28 writes to the external root, while API 29 or save=false falls back
        // to the app's internal files directory.
        boolean sdExists = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && save;
        if (sdExists) {
            savePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            savePath = AppInfo.getApplicationContext().getFilesDir().getAbsolutePath();
        }
        // When the path is empty, no request is made and the listener gets no callback.
        if (!TextUtils.isEmpty(savePath)) {
            enqueue(ApiFactory.getInstance().getDownloadService().download(url), new DownloadCallback(this, savePath, listener));
        }
    }

    public interface DownloadFileListener {
        void onDownloaded(File file);

        void onError(String reason);
    }

    public interface DownloadUrlListener {
        void onError(String reason);

        void onInfo(String packageName, String url, String dialogContent);
    }
}
