package selvimex.git.com.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permission check for the three kinds the screens use: "location", "camera" and
 * "storage".
 */
public class AppPermission {

    /**
     * Every kind uses this one request code, so a result handler cannot tell by the code which
     * kind was asked.
     */
    private static final int REQUEST_PERMISSION = 200;

    /**
     * Returns whether every permission of the kind is held; when one is not, asks for them and
     * returns false, so the caller acts only on a later call.
     */
    public static boolean checkPermission(Activity activity, String type) {
        String[] permissions;
        // A null type throws here. An unknown kind returns false without asking for anything.
        if (type.equals("location")) {
            permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        } else if (type.equals("camera")) {
            permissions = new String[]{Manifest.permission.CAMERA};
        } else if (type.equals("storage")) {
            permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        } else {
            return false;
        }

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // This asks for every permission of the kind, including ones already held, once
                // the first missing one is found.
                ActivityCompat.requestPermissions(activity, permissions, REQUEST_PERMISSION);
                return false;
            }
        }
        return true;
    }
}
