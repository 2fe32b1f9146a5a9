/*
 * Wraps one SDKInstance for the game: init(activity) creates and initializes it, and the
 * lifecycle, login, logout, pay, commonAct and exit calls all go to that instance, so init must
 * run first or those calls throw on a null mSDK. Each SDK callback only logs its outcome under
 * TAG. commitLog takes another path, sending its fields through the app's ApiBase rather than the
 * SDK.
 */
package com.fenritra.commonsdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import app.api.ApiBase;
import app.net.ApiCallback;
import app.net.ApiFactory;

import com.fenritra.sdk.SDKInstance;
import com.fenritra.sdk.core.LocalMsg;
import com.fenritra.sdk.core.open.SDKInterface;
import com.fenritra.sdk.core.param.OrderParams;
import com.fenritra.sdk.params.CommonLoginParams;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

/**
 * The game's side of the channel SDK: GameActivity starts it and forwards its lifecycle, the
 * native game makes the other calls. Results are logged under TAG (the engine would receive them).
 */
public class CommonSDK {

    private static final String TAG = "CommonSDK";

    /**
     * Null until init runs; a second init replaces it with a new instance.
     */
    private SDKInstance mSDK;

    /**
     * One shared callback for the resume, pause and destroy forwards, which only logs that the
     * call finished.
     */
    private final SDKInterface.CompleteCallBack mCompleteCallBack = new SDKInterface.CompleteCallBack() {
        @Override
        public void onComplete() {
            Log.d(TAG, "lifecycle call complete");
        }
    };

    public CommonSDK() {
    }

    public void init(Activity activity) {
        mSDK = new SDKInstance();
        mSDK.setActivity(activity);
        // Initializes with the Traditional Chinese language type and the channel id read from the
        // same instance; success or failure is only logged.
        mSDK.init(LocalMsg.LanguageType.ZH_TW, mSDK.getChannelId(), "", new SDKInterface.InitCallBack() {
            @Override
            public void onSuccess(String msg) {
                Log.d(TAG, "init succeeded: " + msg);
            }

            @Override
            public void onFailed(String msg) {
                Log.d(TAG, "init failed: " + msg);
            }
        });
    }

    /** This channel has nothing to share. */
    public void initShare(Activity activity) {
        Log.d(TAG, "initShare: no share in this channel");
    }

    public void onResume() {
        mSDK.onResume(mCompleteCallBack);
    }

    public void onPause() {
        // The pause hook maps to the SDK's onStop, not to a pause call.
        mSDK.onStop(mCompleteCallBack);
    }

    public void onDestroy() {
        mSDK.onDestroy(mCompleteCallBack);
    }

    /** The channel's screens take their own results; nothing is forwarded. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void login() {
        // Login passes 0 as its first argument; success logs the uid, token, extension and the
        // params' extra values.
        mSDK.login(0, new SDKInterface.LoginCallBack() {
            @Override
            public void onSuccess(String uid, String token, String extension, CommonLoginParams params) {
                Log.d(TAG, "login succeeded: uid=" + uid + " token=" + token + " ext=" + extension
                        + " extra=" + params.getExtraParams());
            }

            @Override
            public void onFailed(String msg) {
                Log.d(TAG, "login failed: " + msg);
            }
        });
    }

    public void logout() {
        mSDK.logout(new SDKInterface.LogoutCallBack() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "logout succeeded");
            }
        });
    }

    public void pay(String productId, String productName, int price) {
        // The price goes into OrderParams unchanged, with the product id and name; only success
        // has a handler here.
        mSDK.pay(new OrderParams(productId, productName, price), new SDKInterface.PayCallBack() {
            @Override
            public void onSuccess(String msg) {
                Log.d(TAG, "pay succeeded: " + msg);
            }
        });
    }

    public void commonAct(String act, String json) {
        mSDK.doCommonAct(act, json, new SDKInterface.CommonActCallBack() {
            @Override
            public void onSuccess(String doneAct, String msg) {
                Log.d(TAG, "commonAct succeeded: " + doneAct + " " + msg);
            }

            @Override
            public void onFailed(String msg) {
                Log.d(TAG, "commonAct failed: " + msg);
            }
        });
    }

    public void exit() {
        mSDK.onExitGame(new SDKInterface.ExitCallBack() {
            @Override
            public void onGameHasExitView() {
                Log.d(TAG, "exit: game shows its exit view");
            }

            @Override
            public void onChannelHasExitView() {
                Log.d(TAG, "exit: channel shows its exit view");
            }
        });
    }

    /**
     * Sends the install log, "k=v&k=v" with URL-encoded values, to the server as form fields
     * beside the common ones.
     */
    public void commitLog(String log) {
        // Starts from the common parameters so the log fields sit beside them; a log key equal to
        // a common key overwrites that entry.
        ApiBase api = new ApiBase();
        HashMap<String, String> params = api.getBaseParams();
        // For example "a=1&b=x%20y" yields a=1 and b="x y"; split with limit 2 keeps any later "="
        // inside the value, and a pair with no "=" is skipped.
        for (String pair : log.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                try {
                    params.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is always supported, so this catch is not expected to run; the pair
                    // would just be left out.
                    e.printStackTrace();
                }
            }
        }
        // Both outcomes are only logged; nothing is retried here.
        api.request(ApiFactory.getInstance().getService().installLog(params), new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                Log.d(TAG, "install log sent: " + result);
            }

            @Override
            public void onFailure(String error) {
                Log.d(TAG, "install log failed: " + error);
            }
        }, "1");
    }
}
