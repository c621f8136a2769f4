package com.dalveren.sz.mediasdk.manager;

import com.dalveren.sz.mediasdk.data.SSZMediaMusicCategory;
import com.dalveren.sz.mediasdk.load.LoadCallback;
import com.dalveren.sz.mediasdk.mediautils.network.upload.iview.UploadCallback;

import java.util.List;

public class MusicCategoryLoader implements LoadCallback<List<SSZMediaMusicCategory>> {

    public final UploadCallback callback;

    public MusicCategoryLoader(UploadCallback callback, String tag) {
        this.callback = callback;
    }
}
