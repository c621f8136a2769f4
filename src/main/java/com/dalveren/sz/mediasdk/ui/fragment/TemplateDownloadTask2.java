/*
 * Starts downloading a template zip once the network allows it. Without a network it re-enables
 * the use button, shows a toast and stops; without Wi-Fi it shows a warning but continues. A
 * template already in a downloading state is skipped. Otherwise the fragment's download count goes
 * up, a start event is tracked, startDownloads runs, and a cached request carrying the saved
 * offset is queued on the fragment's downloader with a fresh TemplateDownloadCallback2 and
 * tracker.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.data.TemplatesModelWrapper;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadClient;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadRequest;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadTask;
import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.report.download.DownloadTracker;

public final class TemplateDownloadTask2 implements Runnable{

    /**
     * Supplies downloadFragment, the templates fragment that every step acts on.
     */
    public final TemplateDownloadCallback owner;
    public final String savePath;
    public final TemplatesModelWrapper template;

    public TemplateDownloadTask2(TemplateDownloadCallback templateDownloadCallback, String savePath, TemplatesModelWrapper templatesModelWrapper) {
        this.owner = templateDownloadCallback;
        this.savePath = savePath;
        this.template = templatesModelWrapper;
    }

    @Override
    public final void run() {
        TemplateDownloadCallback templateDownloadCallback = this.owner;
        String savePath = this.savePath;
        TemplatesModelWrapper templatesModelWrapper = this.template;
        if (!NetworkUtils.isNetworkAvailable()) {
            templateDownloadCallback.downloadFragment.useButton.setClickable(true);
            ToastUtils.showToast(templateDownloadCallback.downloadFragment.getActivity(), R.string.media_sdk_toast_network_error);
            return;
        }
        if (!NetworkUtils.isWifiConnected()) {
            ToastUtils.showToast(templateDownloadCallback.downloadFragment.getActivity(), R.string.media_sdk_toast_nowifi);
        }
        TemplatesFragment templatesFragment = templateDownloadCallback.downloadFragment;
        int i = TemplatesFragment.DEFAULT_INDEX;
        // Returning here queues no second request for the same template and leaves downloadCount
        // unchanged.
        if (templatesFragment.isDownloadingState(templatesModelWrapper)) {
            return;
        }
        templatesFragment.downloadCount++;
        templatesFragment.tracker4.reportNamedIntE(templatesFragment.globalConfig.getJobId(), templatesModelWrapper.getTemplateId(), 0);
        templatesFragment.startDownloads(templatesModelWrapper, false, false);
        DownloadRequest.Builder builder = new DownloadRequest.Builder();
        builder.url = templatesModelWrapper.getFileUrl();
        builder.directory = savePath;
        builder.fileName = templatesModelWrapper.getTemplateId();
        // Offset and total come from the template, so the request carries the saved progress as
        // its offset.
        builder.offset = templatesModelWrapper.getProgress();
        builder.totalSize = templatesModelWrapper.getTotal();
        // The template ID names both the file and the cache key, and the zip MD5 is the cache tag.
        builder.cacheKey = templatesModelWrapper.getTemplateId();
        builder.cacheTag = templatesModelWrapper.getZipMd5();
        builder.useCache = true;
        builder.cacheMode = 101;
        DownloadRequest build = builder.build();
        DownloadClient downloadClient = templatesFragment.downloader;
        DownloadTask downloadTask = new DownloadTask(downloadClient, build);
        // Each enqueue gets its own callback and DownloadTracker, so one download's events update
        // only its own template.
        templatesFragment.downloader.enqueue(downloadTask, new TemplateDownloadCallback2(templatesFragment, templatesModelWrapper, new DownloadTracker()));
    }
}
