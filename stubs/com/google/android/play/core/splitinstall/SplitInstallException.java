// Stand-in for Play Core (Play Store feature delivery; play:core is not served, app-update is): a failed install call, with its error code.
package com.google.android.play.core.splitinstall;

public class SplitInstallException extends RuntimeException {
    /** The Play Store's feature delivery is not available. */
    public static final int API_NOT_AVAILABLE = -5;
    private final int errorCode;

    public SplitInstallException(int errorCode) {
        super("Split install error " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
