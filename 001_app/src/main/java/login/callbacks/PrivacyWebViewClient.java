/*
 * Makes the privacy activity's WebView visible once a page other than about:blank finishes
 * loading. URL loading decisions are left to the default WebViewClient behaviour.
 */
package login.callbacks;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eltero.lqsdk.acitivity.login.LQPrivacyActivity;

/**
 * 继承 WebViewClient
 * 页面加载完成且不是空白页时显示视图
 */
public class PrivacyWebViewClient extends WebViewClient {
    public final LQPrivacyActivity activity;

    public PrivacyWebViewClient(LQPrivacyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // When about:blank finishes, visibility is left unchanged. A null url would throw here,
        // before the superclass call.
        if (!url.equals("about:blank")) {
            activity.webView.setVisibility(View.VISIBLE);
        }
        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }

}
