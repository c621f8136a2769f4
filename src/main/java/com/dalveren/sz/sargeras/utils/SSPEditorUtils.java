/*
 * Static helpers for the editor: an application context resolved once and cached, screen size from
 * display metrics, a file-existence check, and two operations delegated to the native library.
 * Native calls are made only after loadNativeLibrary reports the library loaded. Otherwise the
 * failure is logged and the method returns, either doing nothing or returning false.
 */
package com.dalveren.sz.sargeras.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;

public class SSPEditorUtils {
    private static final String TAG = "SSPEditorUtils";
    private static Context sAppContext;

    private static native void cleanupNativeImageCache();

    public static void cleanupImageCache() {
        if (!NativeLibraryLoader.loadNativeLibrary("Sargeras")) {
            SSPEditorLogger.e(TAG, "isLoadedNative failed load so");
            return;
        }

        cleanupNativeImageCache();
    }

    private static native boolean isPureBlackImageJNI(byte[] data, int offset, int rowStride, int height, int pixelStride, boolean reverseByteOrder, int threshold);

    public static boolean fileIsExists(String path) {
        // isFile is false for directories and for missing paths.
        return new File(path).isFile();
    }

    public static int getScreenWidth() {
        Context context = getApplicationContext();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        // Pixels divided by the scaled density, truncated toward zero; for example, 1080 px at 3.0
        // gives 360.
        return (int) (dm.widthPixels / dm.scaledDensity);
    }

    public static int getScreenHeight() {
        Context context = getApplicationContext();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        return (int) (dm.heightPixels / dm.scaledDensity);
    }

    public static void initialize(Context appContext) {
        // Keeps the application context rather than the one passed in, so a short-lived context is
        // not held in a static field.
        sAppContext = appContext.getApplicationContext();
    }

    public static Context getApplicationContext() {
        // Falls back to reflection when initialize was never called. If reflection fails, the
        // field stays null and null is returned.
        if (sAppContext == null) {
            // 反射获取
            try {
                Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
                Method method = activityThreadClass.getDeclaredMethod("currentApplication");
                sAppContext = (Context) method.invoke(null);
            } catch (Exception e) {
                SSPEditorLogger.e(TAG, "can not get Application Context by reflection! e = ", e);
            }
        }
        return sAppContext;
    }

    public static boolean isPureBlackImage(Bitmap bitmap, int threshold) {
        // Only ARGB_8888 bitmaps are checked; any other config returns false without reading
        // pixels.
        if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
            return false;
        }

        // Copies the pixels into a heap buffer so that its backing array can be handed to the
        // native check.
        ByteBuffer byteBuffer = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(byteBuffer);

        if (!NativeLibraryLoader.loadNativeLibrary("Sargeras")) {
            SSPEditorLogger.e(TAG, "isLoadedNative failed load so");
            return false;
        }

        return isPureBlackImageJNI(byteBuffer.array(), 0, bitmap.getWidth(),
                bitmap.getHeight(), 3, false, threshold);
    }
}
