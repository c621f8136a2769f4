/*
 * Builds one shared LibraryLoader over three native library names and asks that loader whether
 * they are available.
 */
package com.dalveren.sz.mediasdk;

import com.dalveren.sz.ffmpeg.LibraryLoader;

public class MediaSdkLibrary {

    public static final LibraryLoader LIBRARY_LOADER =
            new LibraryLoader("ffmpegsz", "sszenc", "sszmediasdk");

    public static boolean isLibraryAvailable() {
        return LIBRARY_LOADER.isAvailable();
    }
}
