/*
 * Holds the app's runtime-permission helpers in a single-instance enum, INS. The static
 * hasPermission asks PackageManager whether this package holds a permission. The instance method
 * request starts the system permission dialog through ActivityCompat. The group tag constants are
 * distinct request codes a caller can pass so each result can be told apart.
 */
package cn.lorletia.module.msfn.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

public enum PermissionUtil {
    INS;
    public static final int PERMISSION_PHONE_GROUP_TAG = 0X65;
    public static final int PERMISSION_LOCATION_GROUP_TAG = 0X66;
    public static final int PERMISSION_STORAGE_GROUP_TAG = 0X67;
    public static final int PERMISSION_CONTACT_GROUP_TAG = 0X68;
    public static final int PERMISSION_CAMERA_GROUP_TAG = 0X69;
    public static final int PERMISSION_AUDIO_GROUP_TAG = 0X6A;

    /**
     * Request code passed to startActivityForResult when the settings page is opened.
     */
    private final int REQUEST_OPEN_APPLICATION_SETTINGS_CODE = 0X4D3;


    PermissionUtil() {
    }

    /**
     * Open application settings page.
     *
     * @return if opened then return true, otherwise false.
     */
    private boolean openApplicationSettings(int requestCode, Activity activity) {
        // Stays false if anything is thrown, for example when no activity can handle the settings
        // intent.
        boolean opened = false;
        try {
            // The "package:" URI points the details page at this app's own entry.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            activity.startActivityForResult(intent, requestCode);
            opened = true;
        } catch (Throwable e) {
        }
        return opened;
    }

    /**
     * 判断是否已经获得某权限
     *
     * @param permissionDesc 权限描述,如Manifest.permission.ACCESS_COARSE_LOCATION
     * @return
     */
    public static boolean hasPermission(Context context, String permissionDesc) {
        // Starts as false, so an exception or any result other than GRANTED reports the permission
        // as missing.
        boolean isPermission = false;
        try {
            PackageManager pm = context.getPackageManager();
            int permission = pm.checkPermission(permissionDesc, context.getPackageName());
            if (permission == PackageManager.PERMISSION_GRANTED) {
                isPermission = true;
            } else if (permission == PackageManager.PERMISSION_DENIED) {
                isPermission = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isPermission;
    }

    public void request(Activity act, String[] permission, int requestCode) {
        // The request is asynchronous, and the answer comes back to act's
        // onRequestPermissionsResult with the same requestCode.
        ActivityCompat.requestPermissions(act, permission, requestCode);
    }
}
