package com.dalveren.sz.mediasdk.medianative.sdk.util.libloader;

import java.util.HashSet;
import java.util.Set;

/**
 * Loads the media SDK's native libraries, each once. The libraries are not part of the tree: a
 * missing one throws UnsatisfiedLinkError as System.loadLibrary does, so the class that loads it
 * stays unavailable.
 */
public final class LibraryLoader {

    private static final Set<String> loaded = new HashSet<>();

    public static synchronized void loadLibrary(String name) {
        if (!loaded.contains(name)) {
            System.loadLibrary(name);
            loaded.add(name);
        }
    }
}
