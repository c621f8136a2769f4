package com.dalveren.sz.mmsplayer.player.exoplayer.prefetch;

/** One video whose prefetch the RN side cancels, as it sends it in JSON. */
public class MmsPrefetchAbortModel {
    private String url;
    private String mmsData;
    private int sceneId;
    private int bizId;

    public String getUrl() {
        return url;
    }

    public String getMmsData() {
        return mmsData;
    }

    public int getSceneId() {
        return sceneId;
    }

    public int getBizId() {
        return bizId;
    }
}
