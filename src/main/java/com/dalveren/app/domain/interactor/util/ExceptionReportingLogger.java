/*
 * CameraView logger that forwards every message, whatever its level, to SploggerHelper as "tag:
 * message". When a Throwable is present, it also reports it to CrashReporter and as a non-fatal
 * through ApmManager.
 */
package com.dalveren.app.domain.interactor.util;

import com.otaliastudios.cameraview.CameraLogger;
import com.dalveren.app.apm.ApmManager;
import com.dalveren.app.tracking.splogger.helper.SploggerHelper;
import com.dalveren.app.util.CrashReporter;

public final class ExceptionReportingLogger implements CameraLogger.Logger {
    public static final ExceptionReportingLogger INSTANCE = new ExceptionReportingLogger();

    @Override
    public final void log(int level, String tag, String message, Throwable th) {
        int currentLevel = PostLaunchTasksInteractor.logLevel;
        StringBuilder builder = new StringBuilder();
        builder.append(tag);
        builder.append(": ");
        builder.append(message);
        String text = builder.toString();
        // For tag "Camera" and message "opened" the logged text is "Camera: opened"; a null tag or
        // message appears as "null".
        SploggerHelper.INSTANCE.logMessage(text, null);
        if (th != null) {
            CrashReporter.instance.report(th, null);
            ApmManager.getNonFatalManager().reportException(th);
        }
    }
}
