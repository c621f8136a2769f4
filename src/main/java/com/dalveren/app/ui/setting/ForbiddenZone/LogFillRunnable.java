/*
 * Background task that keeps logging events until the sp_logs folder under the app's files
 * directory grows past sizeLimit bytes. It then posts FinishedRunnable to the view. Any Throwable
 * instead posts ErrorToastRunnable with that error.
 */
package com.dalveren.app.ui.setting.ForbiddenZone;

import android.os.SystemClock;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.tracking.splogger.entity.CXIData;
import com.dalveren.app.tracking.splogger.helper.SploggerHelper;
import com.dalveren.filepreview.FilePreviewUtilsKt;

import java.io.File;
import java.util.Random;

public final class LogFillRunnable implements Runnable {
    public final ForbiddenZonePresenter host;
    /**
     * Limit in bytes, which LogSizeClickListener computes from megabytes.
     */
    public final long sizeLimit;

    public LogFillRunnable(ForbiddenZonePresenter presenter, long limit) {
        this.host = presenter;
        this.sizeLimit = limit;
    }

    @Override
    public final void run() {
        try {
            // Build a 2000-character filler payload and log it until the log folder exceeds the limit
            StringBuilder content = new StringBuilder();
            Random random = new Random();
            while (content.length() < 2000) {
                // Each character comes from the 36 letters and digits; nextFloat is below 1, so
                // the index stays within 0..35.
                content.append("ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890".charAt((int) (((float) 36) * random.nextFloat())));
            }
            // The folder size is rechecked after every event, and the loop stops at the first
            // check that finds it above the limit; the 10 ms sleep paces the loop.
            while (FilePreviewUtilsKt.calculateSize(new File(this.host.data.getContext().getFilesDir(), "sp_logs")) <= this.sizeLimit) {
                // The logger is not null-checked here: LogSizeClickListener checks it before
                // starting this task, and a null logger would land in the catch below.
                SploggerHelper.INSTANCE.getLogger().logEvent(ShopeeApplication.getInstance().logTag, "CXI", new CXIData(content.toString()), null);
                SystemClock.sleep(10);
            }
            this.host.data.post(new FinishedRunnable(this.host));
        } catch (Throwable t) {
            this.host.data.post(new ErrorToastRunnable(this.host, t));
        }
    }
}
