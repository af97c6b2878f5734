/*
 * Maps three request codes to Android permissions and reports both an existing grant and a later
 * user approval through the same PermissionGrant callback, so callers handle the granted work in
 * one place. A screen calls requestPermission and, if the system dialog is shown, passes its
 * onRequestPermissionsResult to requestPermissionsResult with a grant callback. Refusals and
 * unknown codes never produce a callback.
 */
package com.jaltevel.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permissions by request code. The camera and doorbell screens ask for 7 and 2 when they
 * open and for 0 before two-way audio starts; the code given to requestPermission comes back in
 * onRequestPermissionsResult and in {@link PermissionGrant#onPermissionGranted(int)}.
 */
public class PermissionUtils {

    /**
     * Android hands these codes back unchanged as the request code, so each one must stay distinct
     * and map to exactly one permission in getPermission.
     */
    public static final int CODE_RECORD_AUDIO = 0;
    public static final int CODE_READ_PHONE_STATE = 2;
    public static final int CODE_READ_EXTERNAL_STORAGE = 7;

    /**
     * Callback for a permission that is (or already was) granted.
     */
    public interface PermissionGrant {
        void onPermissionGranted(int requestCode);
    }

    /**
     * Permission behind a request code, or null for a code that is not known here.
     */
    private static String getPermission(int requestCode) {
        switch (requestCode) {
            case CODE_RECORD_AUDIO:
                return Manifest.permission.RECORD_AUDIO;
            case CODE_READ_PHONE_STATE:
                return Manifest.permission.READ_PHONE_STATE;
            case CODE_READ_EXTERNAL_STORAGE:
                return Manifest.permission.READ_EXTERNAL_STORAGE;
            default:
                return null;
        }
    }

    /**
     * Reports the grant at once when the permission is held (always below Android M); otherwise
     * asks the user, and the answer arrives in the activity's onRequestPermissionsResult. Unknown
     * codes are ignored.
     */
    public static void requestPermission(Activity activity, int requestCode, PermissionGrant grant) {
        if (activity == null) {
            return;
        }
        String permission = getPermission(requestCode);
        if (permission == null) {
            return;
        }
        // Before Android M permissions are granted at install time, so the callback runs at once
        // without a check; on M and later only a permission that is already granted skips the
        // dialog.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            if (grant != null) {
                grant.onPermissionGranted(requestCode);
            }
            return;
        }
        // Only one permission is requested. The answer goes to the activity and not to grant, so
        // the caller has to forward it to requestPermissionsResult.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    /**
     * To be called from onRequestPermissionsResult: reports the grant for a known code when the
     * user allowed it; a refusal reports nothing.
     */
    public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                int[] grantResults, PermissionGrant grant) {
        // The code check keeps results for other request codes in the same activity from reaching
        // grant.
        if (activity == null || getPermission(requestCode) == null) {
            return;
        }
        // Only a single-entry result counts, matching the one-element array that requestPermission
        // sends. An empty array, which Android delivers when the request is interrupted, reports
        // nothing.
        if (grantResults != null && grantResults.length == 1
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (grant != null) {
                grant.onPermissionGranted(requestCode);
            }
        }
    }
}
