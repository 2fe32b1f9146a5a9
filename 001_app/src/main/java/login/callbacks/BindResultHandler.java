/*
 * Reports a bind result on LQBindActivity. Success writes the raw response into warnText and
 * leaves the page open. Failure shows the error's "msg" JSON field as a toast and closes the page.
 */
package login.callbacks;

import com.eltero.lqsdk.acitivity.login.LQBindActivity;

import account.bind.AccountBindApi;
import app.util.JsonUtils;

/**
 * SDK内部实现类
 * BindCallback 绑定结果回调
 */
public class BindResultHandler implements AccountBindApi.BindCallback {
    public final LQBindActivity activity;

    public BindResultHandler(LQBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        activity.warnText.setText(response);
    }

    @Override
    public void onFailure(String error) {
        activity.showToast(JsonUtils.getString(error, "msg"));
        activity.finish();
    }
}
