package com.fenritra.sdk.core.config;

import android.content.Context;

import com.fenritra.sdk.core.param.Param;
import com.fenritra.sdk.core.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the channel config, the JSON asset CONFIG_FILE, with the channel's readChannelInitParams.
 */
public abstract class ConfigReader {

    public static final String CONFIG_FILE = "commonsdk_config.json";

    private static final String TAG = "ConfigReader";

    private final Context mContext;

    public ConfigReader(Context c) {
        mContext = c;
    }

    /** The config asset's params, or null when the asset is missing or unreadable or lacks a key. */
    public HashMap<String, Param> read() {
        try (InputStream in = mContext.getAssets().open(CONFIG_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return readChannelInitParams(new JSONObject(out.toString("UTF-8")));
        } catch (IOException | JSONException e) {
            LogUtil.d(TAG, "read " + CONFIG_FILE + " failed: " + e.getMessage());
            return null;
        }
    }

    protected abstract HashMap<String, Param> readChannelInitParams(JSONObject o) throws JSONException;
}
