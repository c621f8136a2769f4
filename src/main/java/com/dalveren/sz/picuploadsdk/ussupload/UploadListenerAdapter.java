/*
 * Turns UploadListener events into the owning UssUploadTask's result and callback. An error fills
 * owner.result with retCode 4001 and keeps the SDK error in sdkCode. A success sets retCode 0, the
 * fid as videoId, and a URL made from the signature's play domain and fileKey. Both paths set the
 * callback to null after onComplete, so only the first completion reaches it.
 */
package com.dalveren.sz.picuploadsdk.ussupload;

import com.dalveren.sz.picuploadsdk.parser.UploadResponse;

public class UploadListenerAdapter extends UploadListener {
    public final UssUploadTask owner;

    public UploadListenerAdapter(UssUploadTask owner){
        super();
        this.owner = owner;
    }

    @Override
    public void onProgress(long writed, long size) {
        if (owner.callback != null) {
            owner.callback.onLegacyProgress(-1, -1, writed, size);
        }
    }

    @Override
    public void onError(int error, String descMsg) {
        // The result fields are written only when a callback is still attached; on success they
        // are written regardless.
        int retCode = 4001;

        if (owner.callback != null) {
            owner.result.imgId = owner.fileKey;
            owner.result.serverId = owner.signature.getServiceid();
            owner.result.videoUrl = "";
            owner.result.retCode = retCode;
            owner.result.sdkCode = error;
            owner.result.descMsg = descMsg;
            owner.result.videoSize = owner.fileSize;
            owner.callback.onComplete(owner.result);
            owner.callback = null;
        }
    }

    @Override
    public void onSuccess(UploadResponse body) {
        body.toString();

        owner.result.serverId = owner.signature.getServiceid();
        // URL is play domain, "/", fileKey; e.g. domain "d" and fileKey "k" give "d/k".
        owner.result.videoUrl = "" + owner.signature.getPlaydomain() + "/" + owner.fileKey;
        owner.result.retCode = 0;
        owner.result.videoId = body.fid;
        owner.result.imgId = owner.fileKey;
        owner.result.videoSize = owner.fileSize;
        owner.result.finishTime = System.currentTimeMillis();
        owner.result.descMsg = null;

        if (owner.callback != null) {
            owner.callback.onComplete(owner.result);
            owner.callback = null;
        }
    }
}
