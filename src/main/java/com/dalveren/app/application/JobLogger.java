/*
 * Forwards job-queue log calls to Logger2, adding a "JOB_MANAGER: " prefix to the tag.
 */
package com.dalveren.app.application;

import com.ixtefen.android.appkit.logging.Logger2;
import com.path.android.jobqueue.log.CustomLogger;

public class JobLogger implements CustomLogger {

    public JobLogger(ApplicationComponent component) {

    }

    @Override
    public void d(String tag, Object... obj) {
        Logger2.debug("JOB_MANAGER: " + tag, obj);
    }

    @Override
    public void e(Throwable t, String tag, Object... obj) {
        // This overload passes only the throwable on, so its tag and arguments never reach the
        // log.
        Logger2.error(t);
    }

    @Override
    public void e(String tag, Object... obj) {
        Logger2.warn("JOB_MANAGER: " + tag, obj);
    }

    @Override
    public boolean isDebugEnabled() {
        return false;
    }
}
