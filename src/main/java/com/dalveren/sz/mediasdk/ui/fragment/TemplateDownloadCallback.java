package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.sz.mediasdk.data.TemplatesModelWrapper;
import com.dalveren.sz.mediasdk.manager.TemplateModelDownloadManager;
import com.dalveren.sz.mediasdk.mediautils.cache.callback.ResourceVerifyCallback;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.io.File;

/**
 * Receives the result of a template download, bound to one fragment and to the wrapper of the
 * template being downloaded. Both outcomes hand their follow-up work to the main thread.
 */
public class TemplateDownloadCallback
        implements ResourceVerifyCallback, TemplateModelDownloadManager.DownloadListener {

    public final TemplatesFragment downloadFragment;
    public final TemplatesModelWrapper wrapper;
    public final String filePath;

    public TemplateDownloadCallback(TemplatesFragment downloadFragment, TemplatesModelWrapper wrapper, String filePath) {
        this.downloadFragment = downloadFragment;
        this.wrapper = wrapper;
        this.filePath = filePath;
    }

    public TemplateDownloadCallback(TemplatesFragment downloadFragment, TemplatesModelWrapper wrapper) {
        this(downloadFragment, wrapper, null);
    }

    @Override
    public void onSuccess(String path) {
        // A zero total resets progress and deletes the file at filePath before the download task
        // is queued.
        if (wrapper.getTotal() == 0) {
            wrapper.setProgress(0);
            wrapper.setTotal(0);
            MediaUtils.deleteFile(new File(filePath));
        }
        downloadFragment.runOnMainThread(new TemplateDownloadTask2(this,filePath,wrapper));
    }

    @Override
    public void onFailed() {
        // On failure, the state becomes 4 and startDownloads is called again with both flags true.
        downloadFragment.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                wrapper.setState(4);
                downloadFragment.startDownloads(wrapper,true,true);
            }
        });
    }
}
