package com.dalveren.app.data.viewmodel.chat;

/**
 * A video sent in a chat (type 18): the video's and its thumbnail's address (a file server id or
 * a file:// uri while it is being sent), the thumbnail's size and the video's length in seconds.
 */
public class ChatVideoMessage extends ChatMessage {
    private String videoUrl;
    private String thumbUrl;
    private int thumbWidth;
    private int thumbHeight;
    private int durationSecs;

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public int getThumbWidth() {
        return thumbWidth;
    }

    public void setThumbWidth(int thumbWidth) {
        this.thumbWidth = thumbWidth;
    }

    public int getThumbHeight() {
        return thumbHeight;
    }

    public void setThumbHeight(int thumbHeight) {
        this.thumbHeight = thumbHeight;
    }

    public int getDurationSecs() {
        return durationSecs;
    }

    public void setDurationSecs(int durationSecs) {
        this.durationSecs = durationSecs;
    }
}
