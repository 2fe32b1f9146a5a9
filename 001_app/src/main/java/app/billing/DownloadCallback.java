/*
 * Handles the HTTP response of a file download: a successful body is saved under the given
 * directory and the resulting file is passed to the listener, while an error status or a transport
 * failure passes a message to onError.
 */
package app.billing;

import java.io.File;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.storage.FileStorage;

public class DownloadCallback implements Callback<ResponseBody> {

    public final String savePath;
    public final DownloadManager download;
    public final DownloadManager.DownloadFileListener listener;

    public DownloadCallback(DownloadManager download, String directory, DownloadManager.DownloadFileListener listener) {
        this.download = download;
        this.savePath = directory;
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            File news = FileStorage.saveResponseBody(response.body(), savePath, "xqb");
            listener.onDownloaded(news);
        } else {
            // A non-2xx status, for example 404, reports the HTTP reason phrase rather than the
            // body.
            listener.onError(response.message());
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        listener.onError(t.getMessage());
    }
}
