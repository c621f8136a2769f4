package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.sz.mediasdk.data.TemplatesModelWrapper;
import com.dalveren.sz.mediasdk.manager.TemplateModelDownloadManager;

/**
 * The model-download listener of one template: TemplateModelDownloadManager posts its progress,
 * success and failure tasks with it, and they update this wrapper and fragment.
 */
public class TemplateDownloadCallback3 implements TemplateModelDownloadManager.DownloadListener {
    public final TemplatesFragment fragment;
    public final TemplatesModelWrapper wrapper;

    public TemplateDownloadCallback3(TemplatesFragment fragment, TemplatesModelWrapper wrapper) {
        this.fragment = fragment;
        this.wrapper = wrapper;
    }
}
