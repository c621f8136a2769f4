package com.dalveren.sz.ffmpeg;

/**
 * Loads a set of native libraries once, on the first availability check. The libraries are not
 * part of the tree; when one fails to load, the set stays unavailable and callers skip the native
 * calls.
 */
public final class LibraryLoader {

    private final String[] libraries;
    private boolean loadAttempted;
    private boolean available;

    public LibraryLoader(String... libraries) {
        this.libraries = libraries;
    }

    /** Whether every library loaded; the first call tries to load them, in order. */
    public synchronized boolean isAvailable() {
        if (loadAttempted) {
            return available;
        }
        loadAttempted = true;
        try {
            for (String library : libraries) {
                System.loadLibrary(library);
            }
            available = true;
        } catch (UnsatisfiedLinkError | SecurityException e) {
            available = false;
        }
        return available;
    }
}
