package com.fenritra.sdk.params;

import java.util.HashMap;

/**
 * The channel's login result handed to the game: uid, token, extension and extra fields.
 */
public class CommonLoginParams {

    private String mUid;
    private String mToken;
    private String mExtension;
    private HashMap<String, String> mExtraParams = new HashMap<String, String>();

    public void setBasicParams(String uid, String token, String extension) {
        mUid = uid;
        mToken = token;
        mExtension = extension;
    }

    public void addExtraParams(HashMap<String, String> params) {
        mExtraParams.putAll(params);
    }

    public HashMap<String, String> getExtraParams() {
        return mExtraParams;
    }
}
