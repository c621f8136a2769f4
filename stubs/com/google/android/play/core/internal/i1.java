// Stand-in for Play Core's APK signature (v2) helpers (play:core is not served): thrown when a file has no v2 signature block
// (or is no APK).
package com.google.android.play.core.internal;

public final class i1 extends Exception {
    public i1(String message) {
        super(message);
    }
}
