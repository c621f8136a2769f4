/*
 * Fetches the result file for a request code and state, then answers the module's pending call on
 * the UI thread. A path found is reported as a success, a null path as error 2 "User Cancel", and
 * an exception as error -1 with its text.
 */
package com.dalveren.app.web.bridge.modules;

import android.content.Context;

import com.ixtefen.android.appkit.logging.Logger2;
import com.dalveren.app.manager.ImageManager;

import org.androidannotations.api.UiThreadExecutor;

public final class ImageModule2 extends BaseImageModule {

    public ImageModule2(Context context) {
        super(context);
    }

    public static void requestImage(ImageModule2 module, String lastCode, int lastState) {
        try {
            String imageFile = ImageManager.getInstance().getResultPath(lastCode, lastState);
            if (imageFile == null) {
                ErrorRunnable run = new ErrorRunnable(module, 2, "User Cancel");
                UiThreadExecutor.runTask("", run, 0L);
            } else {
                // The rotation is always 0 here; the page receives the file path in the "image"
                // field.
                RotationRunnable sucRun = new RotationRunnable(module, imageFile, 0);
                UiThreadExecutor.runTask("", sucRun, 0L);
            }
        } catch (Exception e) {
            Logger2.d(e);
            ErrorRunnable errRun = new ErrorRunnable(module, -1, e.toString());
            UiThreadExecutor.runTask("", errRun, 0L);
        }
    }
}
