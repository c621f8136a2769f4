/*
 * Adapts a music-category load to an UploadCallback: the category list is passed on with an empty
 * tag, and failure reports code -1 with the message given at construction.
 */
package com.dalveren.sz.mediasdk.manager;

import com.dalveren.sz.mediasdk.data.SSZMediaMusicCategory;
import com.dalveren.sz.mediasdk.load.LoadCallback;
import com.dalveren.sz.mediasdk.mediautils.network.upload.iview.UploadCallback;

import java.util.List;

public class MusicCategoryLoader implements LoadCallback<List<SSZMediaMusicCategory>> {

    public final UploadCallback callback;
    /**
     * The message handed to the callback when the load fails.
     */
    public final String errorTip;

    /**
     * The tag argument becomes the failure message; callback must be non-null because both paths
     * call it directly.
     */
    public MusicCategoryLoader(UploadCallback callback, String tag) {
        this.callback = callback;
        this.errorTip = tag;
    }

    @Override
    public void onSuccess(List<SSZMediaMusicCategory> result) {
        callback.onSuccess(result, "");
    }

    @Override
    public void onFail() {
        callback.onError(-1, errorTip);
    }
}
