/*
 * Adapts a music-list load to an UploadCallback, passing the response model on with an empty tag
 * and reporting failure as code -1 with an empty message.
 */
package com.dalveren.sz.mediasdk.manager;

import com.dalveren.sz.mediasdk.config.SSZMediaMusicListResponseModel;
import com.dalveren.sz.mediasdk.load.LoadCallback;
import com.dalveren.sz.mediasdk.mediautils.network.upload.iview.UploadCallback;

public class MusicListLoader implements LoadCallback<SSZMediaMusicListResponseModel> {

    public final UploadCallback callback;

    public MusicListLoader(UploadCallback callback, String fileHash) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(SSZMediaMusicListResponseModel result) {
        callback.onSuccess(result, "");
    }

    @Override
    public void onFail() {
        callback.onError(-1, "");
    }
}
