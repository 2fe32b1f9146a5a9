package app.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks for runtime permissions and reports back with the request code. BaseActivity hands the
 * system's answer to onRequestPermissionsResult.
 */
public class PermissionHelper {
    /**
     * Callbacks waiting for the answer, by request code.
     */
    public static final Map<Integer, PermissionCallback> pending = new HashMap<>();

    /**
     * When every permission is already granted, the callback runs at once; otherwise it runs when
     * the answer arrives. The rationale text is not shown.
     */
    public static void requestPermissions(Activity activity, PermissionCallback callback, int requestCode,
                                          String[] permissions, String rationale) {
        int[] grantResults = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            grantResults[i] = activity.checkSelfPermission(permissions[i]);
        }
        if (resultCode(grantResults) == PackageManager.PERMISSION_GRANTED) {
            callback.onPermissionResult(requestCode, PackageManager.PERMISSION_GRANTED, Arrays.asList(permissions));
            return;
        }
        pending.put(requestCode, callback);
        activity.requestPermissions(permissions, requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback = pending.remove(requestCode);
        if (callback != null) {
            callback.onPermissionResult(requestCode, resultCode(grantResults), Arrays.asList(permissions));
        }
    }

    /**
     * PERMISSION_GRANTED when all are granted, else PERMISSION_DENIED.
     */
    public static int resultCode(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return PackageManager.PERMISSION_DENIED;
            }
        }
        return PackageManager.PERMISSION_GRANTED;
    }

    public interface PermissionCallback {
        void onPermissionResult(int requestCode, int resultCode, List<String> permissions);
    }
}
