/*
 * Callback types that SDKBase stores per request; init, login and common acts carry a failure
 * method, while logout and pay report success only.
 */
package com.fenritra.sdk.core.open;

import com.fenritra.sdk.params.CommonLoginParams;

/**
 * The callbacks through which SDKBase hands the channel's results to the game.
 */
public interface SDKInterface {

    /**
     * SDKBase calls onSuccess from initSucceed, and calls onFailed itself when the config cannot
     * be read.
     */
    interface InitCallBack {
        void onSuccess(String msg);

        void onFailed(String msg);
    }

    interface LoginCallBack {
        void onSuccess(String uid, String token, String extension, CommonLoginParams params);

        void onFailed(String msg);
    }

    interface LogoutCallBack {
        void onSuccess();
    }

    interface PayCallBack {
        void onSuccess(String msg);
    }

    interface CommonActCallBack {
        void onSuccess(String act, String msg);

        void onFailed(String msg);
    }

    /**
     * Handed to the abstract onExitGame, so the channel picks which method runs.
     */
    interface ExitCallBack {
        void onGameHasExitView();

        void onChannelHasExitView();
    }

    interface CompleteCallBack {
        void onComplete();
    }
}
