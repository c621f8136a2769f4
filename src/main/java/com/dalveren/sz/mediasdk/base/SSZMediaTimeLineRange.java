/*
 * Describes one asset's span on a timeline: an id, an asset type from the constants below, a path,
 * an sId string, begin and end times, and separate clip begin and end values. Duration is end
 * minus begin, isInRange tests a time against the closed span, and getLayerOrder reads a number
 * out of the sId.
 */
package com.dalveren.sz.mediasdk.base;

import android.text.TextUtils;

public class SSZMediaTimeLineRange {

  /**
   * Type codes stored in assetType; within this class only INPUT_ASSET is tested, by isInputAsset.
   */
  public static final int INTERNAL_VIDEO = 1;
  public static final int INTERNAL_IMAGE = 2;
  public static final int INPUT_ASSET = 3;
  public static final int INPUT_HEAD = 4;
  public static final int MORPH_TIMELNE = 5;
  public static final int KEY_TIMELNE = 6;
  public static final int FBLEND_TIMELNE = 7;
  public static final int REUSE_ASSET = 8;
  public static final int CHILD_TIMELNE = 9;
  private int id;
  private int assetType;
  private String assetPath;
  private String sId;
  private float timeLineBegin;
  private float timeLineEnd;
  private float clipTimeLineBegin;
  private float clipTimeLineEnd;

  public SSZMediaTimeLineRange() {
  }

  /**
   * Leaves the clip begin and end at 0 until the clip setters are called.
   */
  public SSZMediaTimeLineRange(int id, int type, String sId, String assetPath,
      float timeLineBegin,
      float timeLineEnd) {
    this.id = id;
    this.assetType = type;
    this.sId = sId;
    this.assetPath = assetPath;
    this.timeLineBegin = timeLineBegin;
    this.timeLineEnd = timeLineEnd;
  }

  public String getAssetPath() {
    return assetPath;
  }

  public void setAssetPath(String assetPath) {
    this.assetPath = assetPath;
  }

  public float getClipTimeLineBegin() {
    return clipTimeLineBegin;
  }

  public void setClipTimeLineBegin(float clipTimeLineBegin) {
    this.clipTimeLineBegin = clipTimeLineBegin;
  }

  public float getClipTimeLineEnd() {
    return clipTimeLineEnd;
  }

  public void setClipTimeLineEnd(float clipTimeLineEnd) {
    this.clipTimeLineEnd = clipTimeLineEnd;
  }

  public String getsId() {
    return sId;
  }

  public void setsId(String sId) {
    this.sId = sId;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public float getTimeLineBegin() {
    return timeLineBegin;
  }

  public void setTimeLineBegin(float timeLineBegin) {
    this.timeLineBegin = timeLineBegin;
  }

  public float getTimeLineEnd() {
    return timeLineEnd;
  }

  public void setTimeLineEnd(float timeLineEnd) {
    this.timeLineEnd = timeLineEnd;
  }

  /**
   * Begin and end are not ordered by any check, so begin 5 and end 2 give a duration of -3.
   */
  public float getTimeLineDuration() {
    return timeLineEnd - timeLineBegin;
  }

  public int getAssetType() {
    return assetType;
  }

  public void setAssetType(int assetType) {
    this.assetType = assetType;
  }

  /**
   * Takes the second underscore-separated field of sId as the order, e.g. "layer_3_x" gives 3. A
   * null or empty sId, one without "_", or one whose split has fewer than two parts (such as "a_")
   * gives 0. A non-numeric second field makes parseInt throw NumberFormatException.
   */
  public int getLayerOrder() {
    if (TextUtils.isEmpty(sId)) return 0;
    int order = 0;
    if (sId.contains("_")) {
      String[] strs = sId.split("_");
      if (strs.length >= 2) {
        order = Integer.parseInt(strs[1]);
      }
    }
    return order;
  }

  /**
   * Both ends are inclusive, and the long is widened to float for the comparison, so a time of 10
   * lies in a range that ends at 10.0.
   */
  public final boolean isInRange(long time) {
    return time >= timeLineBegin && time <= timeLineEnd;
  }

  public boolean isInputAsset() {
    return assetType == INPUT_ASSET;
  }

  @Override
  public String toString() {
    return "SSZMediaTimeLineRange{"
        + "id=" + id
        + ", sId='" + sId + '\''
        + ", assetType=" + assetType
        + ", assetPath='" + assetPath + '\''
        + ", timeLineBegin=" + timeLineBegin
        + ", timeLineEnd=" + timeLineEnd
        + ", clipTimeLineBegin=" + clipTimeLineBegin
        + ", clipTimeLineEnd=" + clipTimeLineEnd
        + '}';
  }
}
