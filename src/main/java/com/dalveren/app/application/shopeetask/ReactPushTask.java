/*
 * Turns on the static PixelDensity.enabled flag of the react push library; the task does nothing
 * else.
 */
package com.dalveren.app.application.shopeetask;

import com.ixtefen.reactpush.PixelDensity;
import com.dalveren.app.application.ShopeeApplication;

public class ReactPushTask extends ApplicationTask {
    public ReactPushTask(final String taskName, final boolean streamTask, final ShopeeApplication context) {
        super(taskName, streamTask, context);
    }
    @Override
    public void execute(final String arg) {
        PixelDensity.enabled = true;
    }
}
