package sdk.internal.core.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.eltero.lqsdk.api.APP;
import com.eltero.lqsdk.api.LQLoginResultInfo;

import app.data.DeviceInfo;
import app.listeners.ListenerRegistry;
import app.permission.PermissionHelper;
import app.util.JsonUtils;
import sdk.internal.core.util.ConfigStore;

/**
 * Base of the SDK screens: loading view, toast, screen opening and the shared login-success step.
 * Subclasses implement onClick; layouts route their clicks to it with android:onClick="onClick".
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {
    /**
     * Added over the content on the first showLoading.
     */
    public ProgressBar loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        APP.addActivity(this);
    }

    public void showLoading() {
        if (loadingView == null) {
            loadingView = new ProgressBar(this);
            addContentView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void openActivity(Class<? extends Activity> activityClass) {
        startActivity(new Intent(this, activityClass));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The login-success step shared by every login flow: fills the result from the server's login
     * reply, keeps the passport, marks the user logged in and tells the login listener.
     */
    public void onLoginSucceeded(String reply) {
        String passport = JsonUtils.getString(reply, "passport");
        LQLoginResultInfo resultInfo = new LQLoginResultInfo();
        resultInfo.setResultInfo(passport, JsonUtils.getString(reply, "siteCode"), JsonUtils.getString(reply, "ck"),
                JsonUtils.getString(reply, "time"), Integer.parseInt(JsonUtils.getString(reply, "code")));
        DeviceInfo.setPassport(passport);
        new ConfigStore(this).setLoggedIn(true);
        if (ListenerRegistry.getInstance().getLoginListener() != null) {
            ListenerRegistry.getInstance().getLoginListener().LPLoginInfo(resultInfo);
        }
    }
}
