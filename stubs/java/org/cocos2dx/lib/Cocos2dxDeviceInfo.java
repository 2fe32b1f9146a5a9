// Stand-in for the Cocos2d-x engine's Java library (org.cocos2dx.lib.Cocos2dxDeviceInfo); the
// engine itself is not rebuilt. Only getPhoneInfo(), which GameActivity sends as the install log.
package org.cocos2dx.lib;

import android.os.Build;

public class Cocos2dxDeviceInfo {

    /** The phone's description as "key=value&key=value&", from android.os.Build. */
    public static String getPhoneInfo() {
        return "model=" + Build.MODEL
                + "&brand=" + Build.BRAND
                + "&manufacturer=" + Build.MANUFACTURER
                + "&device=" + Build.DEVICE
                + "&osVersion=" + Build.VERSION.RELEASE
                + "&sdkInt=" + Build.VERSION.SDK_INT
                + "&";
    }
}
