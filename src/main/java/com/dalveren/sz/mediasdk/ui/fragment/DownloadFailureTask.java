/*
 * Handles a failed model download for a template: it sets the wrapper's download-mode state to -1,
 * cancels all the fragment's downloads, shows an error toast and logs, then makes the use button
 * clickable and visible again.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;

public class DownloadFailureTask implements Runnable {
    public final TemplateDownloadCallback3 holder;

    public DownloadFailureTask(TemplateDownloadCallback3 templateDownloadCallback) {
        this.holder = templateDownloadCallback;
    }

    @Override
    public void run() {
        this.holder.wrapper.setDownloadModeState(-1);
        this.holder.fragment.downloader.cancelAll();
        ToastUtils.showToast(this.holder.fragment.getContext(), R.string.media_sdk_toast_template_download_error);
        MediaUtils.logInfo("media_sdk", "download model failure");
        this.holder.fragment.useButton.setClickable(true);
        this.holder.fragment.showUseButton();
    }
}
