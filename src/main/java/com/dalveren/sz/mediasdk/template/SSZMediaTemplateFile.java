package com.dalveren.sz.mediasdk.template;

/**
 * One media file filled into a template slot: its path, its picture type ("image/..." or a video
 * type), where its clip starts in the source and how long it plays, in milliseconds.
 */
public class SSZMediaTemplateFile {

    private final String path;
    private final String pictureType;
    private final long clipStartTime;
    private final long playTime;

    public SSZMediaTemplateFile(String path, String pictureType, long clipStartTime, long playTime) {
        this.path = path;
        this.pictureType = pictureType;
        this.clipStartTime = clipStartTime;
        this.playTime = playTime;
    }

    public String getPath() {
        return path;
    }

    public String getPictureType() {
        return pictureType;
    }

    public long getClipStartTime() {
        return clipStartTime;
    }

    public long getPlayTime() {
        return playTime;
    }
}
