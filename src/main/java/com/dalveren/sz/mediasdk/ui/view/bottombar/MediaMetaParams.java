/*
 * Holds one media item's metadata for editing and export: source size, export size, full duration,
 * clip window, bitrates, frame rate, audio channels, a type string and a flag. Fields are set and
 * read through plain accessors with no range checks. Serializable, and clone gives a
 * field-by-field copy; since every field is a primitive or a String, the copy shares no mutable
 * state with the original.
 */
package com.dalveren.sz.mediasdk.ui.view.bottombar;

import java.io.Serializable;

public class MediaMetaParams implements Serializable, Cloneable {

    /**
     * A fixed serialVersionUID keeps serialized forms readable across builds while the field set
     * stays compatible.
     */
    private static final long serialVersionUID = -7092874788647710422L;

    /**
     * before edit，media width/height
     */
    private int mediaWidth;
    private int mediaHeight;


    /**
     * after edit，export media width/height
     */
    private int exportVideoWidth;
    private int exportVideoHeight;


    //全长
    private long videoDuration;
    /**
     * clip video start time & end time
     */
    private long startClipTime;
    /**
     * Neither setter checks that start ≤ end or that the window lies inside videoDuration.
     */
    private long endClipTime;

    private int videoBitrate;
    private int audioBitrate;
    private int videoFps;

    private int audioChannel;

    /**
     * Starts as an empty string rather than null; the setter accepts any value, null included.
     */
    private String mediaType = "";
    private boolean isUserFfmpeg;


    public int getExportVideoHeight() {
        return exportVideoHeight;
    }

    public void setExportVideoHeight(int exportVideoHeight) {
        this.exportVideoHeight = exportVideoHeight;
    }

    public int getExportVideoWidth() {
        return exportVideoWidth;
    }

    public void setExportVideoWidth(int exportVideoWidth) {
        this.exportVideoWidth = exportVideoWidth;
    }

    public int getMediaHeight() {
        return mediaHeight;
    }

    public void setMediaHeight(int mediaHeight) {
        this.mediaHeight = mediaHeight;
    }

    public int getMediaWidth() {
        return mediaWidth;
    }

    public void setMediaWidth(int mediaWidth) {
        this.mediaWidth = mediaWidth;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }

    public void setVideoBitrate(int videoBitrate) {
        this.videoBitrate = videoBitrate;
    }

    public int getAudioBitrate() {
        return audioBitrate;
    }

    public void setAudioBitrate(int audioBitrate) {
        this.audioBitrate = audioBitrate;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public int getAudioChannel() {
        return audioChannel;
    }

    public void setAudioChannel(int audioChannel) {
        this.audioChannel = audioChannel;
    }

    public long getEndClipTime() {
        return endClipTime;
    }

    public void setEndClipTime(long endClipTime) {
        this.endClipTime = endClipTime;
    }

    public long getStartClipTime() {
        return startClipTime;
    }

    public void setStartClipTime(long startClipTime) {
        this.startClipTime = startClipTime;
    }

    public int getVideoFps() {
        return videoFps;
    }

    public void setVideoFps(int videoFps) {
        this.videoFps = videoFps;
    }

    public boolean isUserFfmpeg() {
        return isUserFfmpeg;
    }

    public void setUserFfmpeg(boolean userFfmpeg) {
        isUserFfmpeg = userFfmpeg;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return (MediaMetaParams) super.clone();
    }
}
