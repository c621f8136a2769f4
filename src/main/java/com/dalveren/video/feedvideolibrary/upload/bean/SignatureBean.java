package com.dalveren.video.feedvideolibrary.upload.bean;

import java.io.Serializable;

/**
 * One upload service offered for a video (wscloud, shopeeuss, awscloud ...): where and how to
 * upload and the tokens for the video and its cover, as the preupload answer gives them.
 */
public class SignatureBean implements Serializable {
    private String serviceid;
    private String accesskey;
    private String uploaddomain;
    private String domain;
    private String bucket;
    private String token;
    private String covertoken;
    private int mode;
    private int slicesize;
    private int androidpoolsize;

    public String getServiceid() {
        return serviceid;
    }

    public String getAccesskey() {
        return accesskey;
    }

    public String getUploaddomain() {
        return uploaddomain;
    }

    public String getDomain() {
        return domain;
    }

    public String getBucket() {
        return bucket;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCovertoken() {
        return covertoken;
    }

    public void setCovertoken(String covertoken) {
        this.covertoken = covertoken;
    }

    public int getMode() {
        return mode;
    }

    public int getSlicesize() {
        return slicesize;
    }

    public int getAndroidpoolsize() {
        return androidpoolsize;
    }

}
