package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public class DownloadSuccessTask implements Runnable {
    public final TemplateDownloadCallback3 holder;

    public DownloadSuccessTask(TemplateDownloadCallback3 templateDownloadCallback) {
        this.holder = templateDownloadCallback;
    }

    @Override
    public void run() {
        // State 4 is set before handleTemplateDownloaded. This path passes false, where the template
        // download completion passes true.
        this.holder.wrapper.setDownloadModeState(4);
        MediaUtils.logInfo("media_sdk", "download model success");
        TemplateDownloadCallback3 templateDownloadCallback = this.holder;
        TemplatesFragment.handleTemplateDownloaded(templateDownloadCallback.fragment, templateDownloadCallback.wrapper, false);
    }
}
