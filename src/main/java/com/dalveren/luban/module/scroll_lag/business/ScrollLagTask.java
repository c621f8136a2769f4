/*
 * Declares a scroll-lag task that is both a BaseTask and an activity lifecycle listener; it passes
 * null to BaseTask, and only code in its own package can construct it.
 */
package com.dalveren.luban.module.scroll_lag.business;

import com.dalveren.luban.common.lifecircle.ActivityLifecycleListener;
import com.dalveren.luban.module.task.BaseTask;

public final class ScrollLagTask extends BaseTask implements ActivityLifecycleListener {

    protected ScrollLagTask() {
        super(null);
    }
}
