package com.dalveren.video.feedvideolibrary.upload.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The preupload answer for a video: its ids, the upload services to try in order, and how long
 * the tokens live (expire, in ms from tokenStartTime, both on the elapsedRealtime clock). A mid of
 * -1 means none.
 */
public class UploadSignatureInfo implements Serializable {
    private String vid;
    private long mid = -1;
    private String smid;
    public boolean image_gray;
    private List<SignatureBean> services;
    private long expire;
    private long tokenStartTime;

    public String getVid() {
        return vid;
    }

    public long getMid() {
        return mid;
    }

    public String getSmid() {
        return smid;
    }

    public List<SignatureBean> getServices() {
        return services;
    }

    public long getExpire() {
        return expire;
    }

    public long getTokenStartTime() {
        return tokenStartTime;
    }

    public void setTokenStartTime(long tokenStartTime) {
        this.tokenStartTime = tokenStartTime;
    }
}
