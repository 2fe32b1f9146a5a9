package app.net;

import a.a.a.h.ConfigConstants;
import app.info.AppInfo;
import retrofit2.Retrofit;

/**
 * One Retrofit instance on ConfigConstants.BASE_URL, serving the account, pay and download calls.
 */
public class ApiFactory {

    public static ApiFactory instance;
    // Replies reach plain Retrofit callbacks (the pay app download) on the main thread, as on a device.
    public final Retrofit retrofit = new Retrofit.Builder().baseUrl(ConfigConstants.BASE_URL)
            .callbackExecutor(command -> AppInfo.handler.post(command)).build();

    public static ApiFactory getInstance() {
        if (instance == null) {
            instance = new ApiFactory();
        }
        return instance;
    }

    public ApiService getService() {
        return retrofit.create(ApiService.class);
    }

    public PayService getPayService() {
        return retrofit.create(PayService.class);
    }

    public DownloadService getDownloadService() {
        return retrofit.create(DownloadService.class);
    }
}
