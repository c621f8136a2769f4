package com.dalveren.sz.common.ussupload.bean;

import java.io.Serializable;

/**
 * The upload service's signature for one USS upload: domains, bucket, token and the slice
 * settings (slice size and pool size, 0 when the defaults apply).
 */
public class SignatureBean implements Serializable {
    public String accesskey;
    public int androidpoolsize;
    public String bucket;
    public String domain;
    public int mode;
    public String secretkey;
    public String serviceid;
    public int slicesize;
    public String token;
    public String uploaddomain;

    public void setAccesskey(String accesskey) {
        this.accesskey = accesskey;
    }

    public int getAndroidpoolsize() {
        return androidpoolsize;
    }

    public void setAndroidpoolsize(int androidpoolsize) {
        this.androidpoolsize = androidpoolsize;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSecretkey(String secretkey) {
        this.secretkey = secretkey;
    }

    public String getServiceid() {
        return serviceid;
    }

    public void setServiceid(String serviceid) {
        this.serviceid = serviceid;
    }

    public int getSlicesize() {
        return slicesize;
    }

    public void setSlicesize(int slicesize) {
        this.slicesize = slicesize;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUploaddomain() {
        return uploaddomain;
    }

    public void setUploaddomain(String uploaddomain) {
        this.uploaddomain = uploaddomain;
    }
}
