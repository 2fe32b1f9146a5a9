/*
 * When a permission result arrives with request code 914, calls guestLoginForBind on the login
 * activity.
 */
package login.callbacks;

import com.eltero.lqsdk.acitivity.login.LQLoginActivity;

import java.util.List;

import app.permission.PermissionHelper;

/**
 * SDK内部实现类
 * PermissionCallback 权限结果回调，只处理请求码 914
 */
public class PermissionResultHandler implements PermissionHelper.PermissionCallback {
    public final LQLoginActivity activity;

    public PermissionResultHandler(LQLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionResult(int requestCode, int resultCode, List<String> permissions) {
        // Any other code is ignored. resultCode and the permission list are not checked.
        if (requestCode == 914) {
            activity.guestLoginForBind();
        }
    }
}
