package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.sz.mediasdk.data.TemplatesModelWrapper;
import com.dalveren.sz.mediasdk.manager.TemplateModelDownloadManager;

/**
 * Download listener bound to one fragment and to the wrapper of the template being downloaded.
 */
public class TemplateDownloadCallback
        implements TemplateModelDownloadManager.DownloadListener {
    public final TemplatesFragment fragment;
    public final TemplatesModelWrapper wrapper;

    public TemplateDownloadCallback(TemplatesFragment fragment, TemplatesModelWrapper wrapper) {
        this.fragment = fragment;
        this.wrapper = wrapper;
    }
}
