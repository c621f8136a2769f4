// Stand-in for Play Core (Play Store feature delivery; play:core is not served, app-update is): a failed install call, with its error code.
package com.google.android.play.core.splitinstall;

public class SplitInstallException extends RuntimeException {
    /** No install session has the given id. */
    public static final int SESSION_NOT_FOUND = -4;
    private final int errorCode;

    public SplitInstallException(int errorCode) {
        super("Split install error " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
