/*
 * Base for the MMU native features. A static block loads five native libraries only on API level
 * 21 or later, and then sets isAvailable. The constructor, release and finalize call the subclass
 * setUp and releaseSelf only while that flag is true.
 */
package com.dalveren.sz.mediasdk.medianative.mmu;

import android.os.Build;
import android.util.Log;

import com.dalveren.sz.mediasdk.medianative.sdk.util.libloader.LibraryLoader;

/**
 * Media MMU native function
 */
public abstract class SSZMediaAbsMMUFunc {

    private final static String TAG = SSZMediaAbsMMUFunc.class.getSimpleName();

    public static boolean isAvailable = false;

    static {
        // Below API 21 nothing is loaded, the flag stays false and subclasses never run setUp.
        if (Build.VERSION.SDK_INT >= 21) {
            LibraryLoader.loadLibrary("MNN");
            LibraryLoader.loadLibrary("smm");
            LibraryLoader.loadLibrary("media_common");
            LibraryLoader.loadLibrary("mmcafx");
            LibraryLoader.loadLibrary("media_mmu");
            isAvailable = true;
        }
    }

    public SSZMediaAbsMMUFunc() {
        if (isAvailable) {
            setUp();
        }
    }


    @Override
    public void finalize() throws Throwable {
        try {
            if (isAvailable) {
                release();
            }
        } finally {
            super.finalize();
        }


    }

    public void release() {
        if (!isAvailable) {
            Log.i(TAG, " available = " + isAvailable);
            return;
        }
        releaseSelf();
    }

    public abstract void setUp();

    public abstract void releaseSelf();
}
