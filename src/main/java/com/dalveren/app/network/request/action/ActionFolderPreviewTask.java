/*
 * Runnable that hands a folder-preview response to its processor. Both are fixed at construction,
 * and nothing happens until run(), which converts the V4 response with getLegacyResponse() and
 * passes the result to processFolderPreview.
 */
package com.dalveren.app.network.request.action;

import com.dalveren.app.network.http.data.noti.ResponseActionGetFolderPreviewV4;
import com.dalveren.app.network.processors.action.ActionFolderPreviewProcessor;

public final class ActionFolderPreviewTask implements Runnable {

    public final ActionFolderPreviewProcessor processor;
    public final ResponseActionGetFolderPreviewV4 response;

    public ActionFolderPreviewTask(ActionFolderPreviewProcessor processor,
                             ResponseActionGetFolderPreviewV4 response) {
        this.processor = processor;
        this.response = response;
    }

    @Override
    public final void run() {
        this.processor.processFolderPreview(this.response.getLegacyResponse());
    }
}
