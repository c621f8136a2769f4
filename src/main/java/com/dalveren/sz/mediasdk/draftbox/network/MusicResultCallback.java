package com.dalveren.sz.mediasdk.draftbox.network;

import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.load.LoadCallback;

import java.util.List;

/**
 * The reply handler that MusicRequest passes to getMusicInfos.
 */
public class MusicResultCallback implements LoadCallback<List<MusicInfo>> {
    public MusicResultCallback(MusicRequest request, MusicInfo musicInfo) {
    }
}
