/*
 * Connects the game to one channel implementation. Each public request stores the game's callback
 * in a field and runs the matching abstract hook; the channel later answers through a protected
 * method that forwards to that stored callback. Each field keeps only the latest callback, so a
 * request made before the previous answer redirects that answer. Init also loads the channel
 * config through getConfigReader, and pay stamps a new order id before its hook runs.
 */
package com.fenritra.sdk.core.open;

import android.app.Activity;

import com.fenritra.sdk.core.LocalMsg;
import com.fenritra.sdk.core.config.ConfigReader;
import com.fenritra.sdk.core.param.OrderParams;
import com.fenritra.sdk.core.param.Param;
import com.fenritra.sdk.core.util.LogUtil;
import com.fenritra.sdk.params.CommonLoginParams;

import java.util.HashMap;

/**
 * Base of a channel SDK. Each public call keeps the callback its result goes to and runs the
 * channel's *Impl method; the channel reports back through initSucceed, loginOneSDK, ...
 */
public abstract class SDKBase {

    private static final String TAG = "SDKBase";

    private Activity mActivity;
    private HashMap<String, Param> mInitConfig;
    /**
     * Set by loginOneSDK and cleared by logoutSucceed; the login and logout requests alone leave
     * it unchanged.
     */
    private boolean mHasLogin = false;
    /**
     * Set by each pay call before doPayImpl, so the hook can already read it.
     */
    private String mCommonOrderId;

    private SDKInterface.InitCallBack mInitCallBack;
    private SDKInterface.LoginCallBack mLoginCallBack;
    private SDKInterface.LogoutCallBack mLogoutCallBack;
    private SDKInterface.PayCallBack mPayCallBack;
    private SDKInterface.CommonActCallBack mCommonActCallBack;

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public Activity getActivity() {
        return mActivity;
    }

    /** The channel config read by init, or null before init or when the read failed. */
    public HashMap<String, Param> getInitConfig() {
        return mInitConfig;
    }

    public boolean isHasLogin() {
        return mHasLogin;
    }

    /** The order id the last pay call made. */
    public String getCommonOrderId() {
        return mCommonOrderId;
    }

    /** Reads the channel config, then starts the channel; a config that cannot be read fails init. */
    public void init(LocalMsg.LanguageType language, int appId, String appKey, SDKInterface.InitCallBack callBack) {
        LogUtil.d(TAG, "init language=" + language + " appId=" + appId);
        mInitCallBack = callBack;
        // read yields null on an IO or JSON failure; initImpl then never runs and the failure goes
        // straight to the caller.
        mInitConfig = getConfigReader().read();
        if (mInitConfig == null) {
            callBack.onFailed("read config failed");
            return;
        }
        initImpl();
    }

    public void login(int autoLogin, SDKInterface.LoginCallBack callBack) {
        mLoginCallBack = callBack;
        doLoginImpl(autoLogin);
    }

    public void logout(SDKInterface.LogoutCallBack callBack) {
        mLogoutCallBack = callBack;
        doLogoutImpl();
    }

    public void pay(OrderParams orderParams, SDKInterface.PayCallBack callBack) {
        mPayCallBack = callBack;
        // The id is the channel id, an underscore and the current millis: channel 3 at millis 5000
        // gives "3_5000", and two pays in the same millisecond share an id.
        mCommonOrderId = getChannelId() + "_" + System.currentTimeMillis();
        doPayImpl(orderParams);
    }

    public void doCommonAct(String act, String param, SDKInterface.CommonActCallBack callBack) {
        mCommonActCallBack = callBack;
        doCommonActImpl(act, param);
    }

    public void doAntiAddiction() {
        doAntiAddictionImpl();
    }

    public void showFloatView() {
        showFloatViewImpl();
    }

    public void dismissFloatView() {
        dismissFloatViewImpl();
    }

    public void destroyFloatView() {
        destroyFloatViewImpl();
    }

    public abstract void onExitGame(SDKInterface.ExitCallBack callBack);

    /**
     * The three lifecycle defaults do nothing but call onComplete at once.
     */
    public void onDestroy(SDKInterface.CompleteCallBack callback) {
        callback.onComplete();
    }

    public void onResume(SDKInterface.CompleteCallBack callback) {
        callback.onComplete();
    }

    public void onStop(SDKInterface.CompleteCallBack callback) {
        callback.onComplete();
    }

    /**
     * Each protected report below forwards to the callback stored by the latest matching request,
     * so that request must come first.
     */
    protected void initSucceed(String msg) {
        mInitCallBack.onSuccess(msg);
    }

    /**
     * Marks the session logged in before the game hears of it, so isHasLogin is already true
     * inside onSuccess.
     */
    protected void loginOneSDK(String uid, String token, String extension, CommonLoginParams params) {
        mHasLogin = true;
        mLoginCallBack.onSuccess(uid, token, extension, params);
    }

    protected void loginOneSDKFailed(String msg) {
        mLoginCallBack.onFailed(msg);
    }

    protected void logoutSucceed() {
        // Cleared before onSuccess runs, as in loginOneSDK.
        mHasLogin = false;
        mLogoutCallBack.onSuccess();
    }

    protected void paySucceed(String msg) {
        mPayCallBack.onSuccess(msg);
    }

    protected void commonActSucceed(String act, String msg) {
        mCommonActCallBack.onSuccess(act, msg);
    }

    protected void commonActFailed(String msg) {
        mCommonActCallBack.onFailed(msg);
    }

    /**
     * Each hook runs inside its public request, right after that request stores its callback.
     */
    protected abstract void initImpl();

    protected abstract void doLoginImpl(int autoLogin);

    protected abstract void doLogoutImpl();

    protected abstract void doPayImpl(OrderParams orderParams);

    protected abstract void doCommonActImpl(String act, String param);

    protected abstract void doAntiAddictionImpl();

    protected abstract void showFloatViewImpl();

    protected abstract void dismissFloatViewImpl();

    protected abstract void destroyFloatViewImpl();

    protected abstract String getVersion();

    /**
     * Used only by init, which treats a null read result as a failed init.
     */
    protected abstract ConfigReader getConfigReader();

    public abstract String getChannelName();

    /**
     * Prefixes every order id that pay makes.
     */
    public abstract int getChannelId();

    public abstract String getTalkingDataADAppId();

    public abstract String getTalkingDataGAAppId();
}
