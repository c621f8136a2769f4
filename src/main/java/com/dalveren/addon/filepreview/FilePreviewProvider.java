package com.dalveren.addon.filepreview;

/**
 * Where a page's file preview is started from; the host's implementation carries the context.
 */
public interface FilePreviewProvider {

    /**
     * What the host hands the React file preview module.
     */
    interface Factory {
    }
}
