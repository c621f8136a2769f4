// Stand-in for Play Core (Play Store feature delivery; play:core is not served, app-update is): the state of an install session.
package com.google.android.play.core.splitinstall;

import android.app.PendingIntent;
import java.util.ArrayList;
import java.util.List;

public class SplitInstallSessionState {
    private final int sessionId;
    private final int status;
    private final int errorCode;
    private final long bytesDownloaded;
    private final long totalBytesToDownload;
    private final List<String> moduleNames;
    private final PendingIntent userConfirmationIntent;

    public SplitInstallSessionState(int sessionId, int status, int errorCode, long bytesDownloaded,
                                    long totalBytesToDownload, List<String> moduleNames,
                                    PendingIntent userConfirmationIntent) {
        this.sessionId = sessionId;
        this.status = status;
        this.errorCode = errorCode;
        this.bytesDownloaded = bytesDownloaded;
        this.totalBytesToDownload = totalBytesToDownload;
        this.moduleNames = moduleNames == null ? new ArrayList<>() : moduleNames;
        this.userConfirmationIntent = userConfirmationIntent;
    }

    public int sessionId() {
        return sessionId;
    }

    public int status() {
        return status;
    }

    public int errorCode() {
        return errorCode;
    }

    public long bytesDownloaded() {
        return bytesDownloaded;
    }

    public long totalBytesToDownload() {
        return totalBytesToDownload;
    }

    public List<String> moduleNames() {
        return moduleNames;
    }

    public PendingIntent resolutionIntent() {
        return userConfirmationIntent;
    }
}
