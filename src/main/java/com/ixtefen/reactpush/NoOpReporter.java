/*
 * A status listener that ignores every status and message; PixelDensity uses it as the default
 * reporter and in resetReporter.
 */
package com.ixtefen.reactpush;

import com.ixtefen.reactpush.util.DownloadStatus;
import com.ixtefen.reactpush.util.StatusListener;

/**
 * Default NoOp progress reporter.
 */
public class NoOpReporter implements StatusListener {

    @Override
    public void onStatus(String bundleName, DownloadStatus downloadStatus) {

    }

    @Override
    public void info(String message) {

    }
}
