/*
 * Holds the url chosen for playback together with its format number, size, bitrates, definition
 * and video id; VideoUrlChangedEvent copies these fields into its payload.
 */
package com.dalveren.sz.mmsplayer.urlgenerate;

import java.io.Serializable;

/**
 * URL获取实体类
 */
public class UrlResult implements Serializable {
    /**
     * Format value used when none is given, as by the one-argument constructor and getEmptyResult.
     */
    public static final int UNKNOWN_FORMAT = 0;

    public String codecName;
    public String url;
    public int format;
    public int width;
    public int height;
    public int bitrate;
    public int abitrate;
    public String defn;
    public String vid;
    /**
     * profile, path, duration, estimatedBandwidth, maxSelectableBitrate and size have no accessors
     * and are read or written as public fields.
     */
    public String profile;
    public String path;
    public int duration;
    public int estimatedBandwidth;
    public int maxSelectableBitrate;
    public int size;

    /**
     * Leaves vid null and format at UNKNOWN_FORMAT; every other field keeps its Java default.
     */
    public UrlResult(String url) {
        this(url, UNKNOWN_FORMAT, null);
    }

    public UrlResult(String url, int format, String vid) {
        this.url = url;
        this.format = format;
        this.vid = vid;
    }

    /**
     * Returns a fresh object on each call with an empty, non-null url, so callers can read url
     * without a null check.
     */
    public static UrlResult getEmptyResult() {
        return new UrlResult("", UNKNOWN_FORMAT, null);
    }

    public int getAbitrate() {
        return this.abitrate;
    }

    public String getCodecName() {
        return this.codecName;
    }

    public String getDefn() {
        return this.defn;
    }

    public int getFormat() {
        return this.format;
    }

    /**
     * Decimal text of format, e.g. 0 becomes "0".
     */
    public String getFormatByString() {
        return String.valueOf(this.format);
    }

    public int getHeight() {
        return this.height;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * Exposes the bitrate field under the name Vbitrate; setVbitrate writes the same field.
     */
    public int getVbitrate() {
        return this.bitrate;
    }

    public String getVid() {
        return this.vid;
    }

    public int getWidth() {
        return this.width;
    }

    public void setAbitrate(int abitrate) {
        this.abitrate = abitrate;
    }

    public void setCodecName(String codecName) {
        this.codecName = codecName;
    }

    public void setDefn(String defn) {
        this.defn = defn;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVbitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        // Lists every field, including those without accessors.
        return "UrlResult{codecName='" + this.codecName + '\'' + ", url='" + this.url + '\'' + ", format=" + this.format + ", width=" + this.width + ", height=" + this.height + ", bitrate=" + this.bitrate + ", abitrate=" + this.abitrate + ", defn='" + this.defn + '\'' + ", vid='" + this.vid + '\'' + ", profile='" + this.profile + '\'' + ", path='" + this.path + '\'' + ", duration=" + this.duration + ", estimatedBandwidth=" + this.estimatedBandwidth + ", maxSelectableBitrate=" + this.maxSelectableBitrate + ", size=" + this.size + '}';
    }
}
