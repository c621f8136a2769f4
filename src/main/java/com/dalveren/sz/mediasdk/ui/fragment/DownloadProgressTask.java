/*
 * Applies one model download progress update for a template: it sets the wrapper's download-mode
 * state to 2, stores the progress value, refreshes the fragment's progress text from that wrapper
 * and logs the value.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.sz.mediasdk.data.TemplatesModelWrapper;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public class DownloadProgressTask implements Runnable {
    public final TemplateDownloadCallback3 holder;
    public final float progress;

    public DownloadProgressTask(TemplateDownloadCallback3 templateDownloadCallback, float progress) {
        this.holder = templateDownloadCallback;
        this.progress = progress;
    }

    @Override
    public void run() {
        // The state and progress are written on the wrapper before updateProgressText is handed
        // that same wrapper.
        this.holder.wrapper.setDownloadModeState(2);
        this.holder.wrapper.setDownloadModeProgress(this.progress);
        TemplateDownloadCallback3 templateDownloadCallback = this.holder;
        TemplatesFragment templatesFragment = templateDownloadCallback.fragment;
        TemplatesModelWrapper wrapper = templateDownloadCallback.wrapper;
        int i = TemplatesFragment.DEFAULT_INDEX;
        templatesFragment.updateProgressText(wrapper);
        MediaUtils.logInfo("media_sdk", "download model progress = " + this.progress);
    }
}
