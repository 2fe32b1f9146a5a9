/*
 * Reads three string fields, packageName, url and dialogContent, from the download-info JSON and
 * passes them together to the listener's onInfo; a failed request passes its error string to
 * onError instead.
 */
package app.billing;

import app.net.ApiCallback;
import app.util.JsonUtils;

public class DownloadInfoCallback extends ApiCallback {
    public final DownloadManager download;
    public final DownloadManager.DownloadUrlListener callback;

    public DownloadInfoCallback(DownloadManager download, DownloadManager.DownloadUrlListener callback) {
        this.download = download;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        String packageName = JsonUtils.getString(result, "packageName");
        String url = JsonUtils.getString(result, "url");
        String dialogContent = JsonUtils.getString(result, "dialogContent");
        callback.onInfo(packageName, url, dialogContent);
    }

    @Override
    public void onFailure(String error) {
        callback.onError(error);
    }
}
