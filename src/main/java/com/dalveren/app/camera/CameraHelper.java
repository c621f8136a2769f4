package com.dalveren.app.camera;

import android.media.MediaScannerConnection;

import com.dalveren.app.application.ShopeeApplication;

/**
 * What the app does with a photo it has saved: the file is handed to the media scanner, so that
 * the gallery (and the search page's image hint) sees it.
 */
public final class CameraHelper {
    private CameraHelper() {
    }

    public static void handleSavedImage(String path) {
        if (path == null) {
            return;
        }
        MediaScannerConnection.scanFile(ShopeeApplication.getAppContext(), new String[]{path}, null, null);
    }
}
