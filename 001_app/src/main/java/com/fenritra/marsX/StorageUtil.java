package com.fenritra.marsX;

import android.content.Context;
import android.os.Build;

import java.io.File;

/**
 * The project's name (the log tag), the cpu abi of the engine libraries, and the project
 * folders: the patcher downloads into getDownloadDir(), the game resources are in getResourceDir().
 */
public class StorageUtil {

    private static final String PROJ_NAME = "marsX";

    /** Set when the libraries of the device's abi could not be loaded (falls back to armeabi-v7a). */
    public static String gStrCpuAbi = null;

    private String mProjPath;

    /**
     * @param createDirs makes the download and resource folders when true
     */
    public StorageUtil(Context context, boolean createDirs) {
        mProjPath = context.getFilesDir() + File.separator + PROJ_NAME;
        if (createDirs) {
            new File(getDownloadDir()).mkdirs();
            new File(getResourceDir()).mkdirs();
        }
    }

    public static String getProjName() {
        return PROJ_NAME;
    }

    public static String getCpuAbi(Context context) {
        if (gStrCpuAbi != null) {
            return gStrCpuAbi;
        }
        return Build.SUPPORTED_ABIS[0];
    }

    public String getProjPath() {
        return mProjPath;
    }

    public String getDownloadDir() {
        return mProjPath + "/download";
    }

    public String getResourceDir() {
        return mProjPath + "/resource";
    }
}
