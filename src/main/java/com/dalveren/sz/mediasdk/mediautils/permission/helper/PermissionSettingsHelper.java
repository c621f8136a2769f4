package com.dalveren.sz.mediasdk.mediautils.permission.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens this app's page in the system settings so that a permanently denied permission can be
 * granted there; the outcome comes back to the activity's onActivityResult with requestCode.
 */
public class PermissionSettingsHelper {

    /**
     * Returns false when the settings page could not be started.
     */
    public static boolean openSettings(Activity activity, int requestCode) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
