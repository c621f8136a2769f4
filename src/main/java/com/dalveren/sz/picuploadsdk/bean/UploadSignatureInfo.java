/*
 * Carries the preupload token response: image ids, service entries and an expiry, plus a start
 * time that PicUploadManager compares with SystemClock.elapsedRealtime to decide whether a cached
 * signature is still fresh.
 */
package com.dalveren.sz.picuploadsdk.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UploadSignatureInfo implements Serializable {


  /**
   * Maps the img_ids JSON key.
   */
  @SerializedName("img_ids")
  private String[] mImgIds;
  private List<SignatureBean> services;
  /**
   * Compared against elapsed time since tokenStartTime, so it must use the same millisecond units.
   */
  private long expire;
  /**
   * Left at 0, the freshness check measures from boot, so the token counts as fresh only while
   * uptime is within expire.
   */
  private long tokenStartTime;

  public long getTokenStartTime() {
    return tokenStartTime;
  }

  public void setTokenStartTime(long tokenStartTime) {
    this.tokenStartTime = tokenStartTime;
  }

  public String[] getmImgIds() {
    return mImgIds;
  }

  public void setmImgIds(String[] mImgIds) {
    this.mImgIds = mImgIds;
  }

  public List<SignatureBean> getServices() {
    return services;
  }

  public void setServices(List<SignatureBean> services) {
    this.services = services;
  }

  public long getExpire() {
    return expire;
  }

  public void setExpire(long expire) {
    this.expire = expire;
  }

  @Override
  public String toString() {
    return "UploadSignatureInfo{" +
            "mImgIds=" + mImgIds +
            ", services=" + services +
            ", expire=" + expire +
            ", tokenStartTime=" + tokenStartTime +
            '}';
  }
}
