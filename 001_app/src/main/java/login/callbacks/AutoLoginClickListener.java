/*
 * A click ends auto-login: it sets autoLoginDone, opens LQLoginActivity and finishes the
 * auto-login page.
 */
package login.callbacks;

import android.view.View;

import com.eltero.lqsdk.acitivity.login.LQAutoLoginActivity;
import com.eltero.lqsdk.acitivity.login.LQLoginActivity;

/**
 * SDK内部实现类
 * OnClickListener：标记自动登录结束并跳转登录页
 */
public class AutoLoginClickListener implements View.OnClickListener {
    public final LQAutoLoginActivity activity;

    public AutoLoginClickListener(LQAutoLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Set before leaving so a pending AutoLoginStartTask sees it and does nothing.
        activity.autoLoginDone = true;
        activity.openActivity(LQLoginActivity.class);
        activity.finish();
    }
}
