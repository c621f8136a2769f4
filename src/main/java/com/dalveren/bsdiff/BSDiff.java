package com.dalveren.bsdiff;

/**
 * Stand-in for the native bsdiff library (a device library, not part of the tree): no patch is
 * applied here, so every call answers a non-zero status and the callers fall back to downloading
 * the whole bundle.
 */
public final class BSDiff {
    /** The status of a patch that could not be applied. */
    public static final int UNAVAILABLE = -1;

    private BSDiff() {
    }

    /** Patches oldPath with patchPath into outPath; 0 on success. */
    public static int a(String oldPath, String patchPath, String outPath) {
        return UNAVAILABLE;
    }
}
