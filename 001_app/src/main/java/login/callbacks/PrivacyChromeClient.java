package login.callbacks;

import android.webkit.WebChromeClient;

import com.eltero.lqsdk.acitivity.login.LQPrivacyActivity;

/**
 * The privacy page's chrome client; the defaults serve it.
 */
public class PrivacyChromeClient extends WebChromeClient {
    public final LQPrivacyActivity activity;

    public PrivacyChromeClient(LQPrivacyActivity activity) {
        super();
        this.activity = activity;
    }
}
