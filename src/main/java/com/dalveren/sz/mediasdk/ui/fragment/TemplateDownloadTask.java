/*
 * Runnable that, when run, asks the controller of SSZMediaCacheManager.getInstance() to verify the
 * template zip's MD5 for the wrapper's template id. It passes a TemplateDownloadCallback carrying
 * the same fragment, wrapper and file path to receive the result.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.sz.mediasdk.data.TemplatesModelWrapper;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;

public final class TemplateDownloadTask implements Runnable {

    public final TemplatesFragment fragment;
    public final TemplatesModelWrapper wrapper;
    public final String filePath;

    public TemplateDownloadTask(TemplatesFragment fragment, TemplatesModelWrapper wrapper, String filePath) {
        this.fragment = fragment;
        this.wrapper = wrapper;
        this.filePath = filePath;

    }

    @Override
    public final void run() {
        SSZMediaCacheManager.getInstance().controller.verifyResourceMd5(101, wrapper.getTemplateId(),
                wrapper.getZipMd5(), new TemplateDownloadCallback(fragment, wrapper, filePath));
    }
}
