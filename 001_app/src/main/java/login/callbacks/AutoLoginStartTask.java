/*
 * Starts auto-login unless autoLoginDone is already set, as AutoLoginClickListener does on a
 * click.
 */
package login.callbacks;

import android.view.View;

import com.eltero.lqsdk.acitivity.login.LQAutoLoginActivity;

/**
 * SDK内部实现类
 * 自动登录未被取消时，隐藏加载布局并开始自动登录
 */
public class AutoLoginStartTask implements Runnable {
    public final LQAutoLoginActivity activity;

    public AutoLoginStartTask(LQAutoLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // When the flag is set, the loading layout is left as it is and no login starts.
        if (!activity.autoLoginDone) {
            activity.loadingLayout.setVisibility(View.GONE);
            activity.autoLogin();
        }
    }
}
