/*
 * Loads a named native library on demand, together with a fixed chain of support libraries, and
 * records each name that loaded so later calls for that name skip the work. The shared set and a
 * class-level lock keep concurrent callers from loading the same name twice. The returned flag
 * tells callers whether they may call native methods.
 */
package com.dalveren.sz.sargeras.utils;

import android.util.Log;

import com.dalveren.sz.sspeditor.SSPEditorConfig;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class NativeLibraryLoader {
    public static final NativeLibraryListener defaultListener = new NativeLibraryListener() {
    };
    public static final Set<String> loadedLibraries = new CopyOnWriteArraySet<>();

    /**
     * Loads the native library with the {@code name} together with the libraries it depends on.
     */
    public static boolean loadNativeLibrary(String name) {
        // Starts true so that a name already in the set reports success without being loaded
        // again.
        boolean isLoaded = true;

        // The lock is the listener interface's class object, shared by every caller of this
        // method.
        synchronized (NativeLibraryListener.class) {
            if (!loadedLibraries.contains(name)) {
                try {
                    // The support libraries load before the named one, in this order, so its
                    // dependencies are present when it links. The three extra libraries load only
                    // while the config flag is on.
                    System.loadLibrary("c++_shared");

                    System.loadLibrary("ffmpegsz");
                    System.loadLibrary("mmcafx");
                    if (SSPEditorConfig.getEnableMmcAeEffect()) {
                        System.loadLibrary("EffectCore");
                        System.loadLibrary("smm");
                        System.loadLibrary("MNN");
                    }

                    System.loadLibrary(name);

                    // Added only after every load succeeded, so a failure leaves the name absent
                    // and a later call retries the whole chain.
                    loadedLibraries.add(name);
                } catch (Throwable t) {
                    Log.e("NativeLibraryLoader", "Failed to load " + name + ": " + Log.getStackTraceString(t));
                    isLoaded = false;
                }
            }
        }

        return isLoaded;
    }
}
