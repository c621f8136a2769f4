/*
 * Wraps a preupload callback so that a successful token result (code 0) is first stored in the
 * manager's signatureInfo. The same info and code then go on to the wrapped callback, if one was
 * given.
 */
package com.dalveren.sz.picuploadsdk;

import com.dalveren.sz.picuploadsdk.bean.UploadSignatureInfo;

public class ForwardingUploadCallback implements com.dalveren.sz.picuploadsdk.upload.PicUploadManager.PreuploadCallback {

    public final PicUploadManager manager;
    public final com.dalveren.sz.picuploadsdk.upload.PicUploadManager.PreuploadCallback delegate;

    public ForwardingUploadCallback(PicUploadManager manager,
                             com.dalveren.sz.picuploadsdk.upload.PicUploadManager.PreuploadCallback delegate) {
        this.manager = manager;
        this.delegate = delegate;
    }

    @Override
    public void onPreuploadComplete(UploadSignatureInfo info, int code) {
        // A failed result leaves any info already cached on the manager untouched.
        if (code == 0) {
            manager.signatureInfo = info;
        }

        if (delegate != null) {
            delegate.onPreuploadComplete(info, code);
        }
    }
}
