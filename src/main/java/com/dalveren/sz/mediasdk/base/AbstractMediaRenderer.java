/*
 * Base renderer that holds a timeline of ranges and a map from integer ids to graphic resources.
 * Subclasses override the empty hooks init, render, release and updateInputTexture, and the
 * default duration is zero.
 */
package com.dalveren.sz.mediasdk.base;

import android.util.SparseArray;

import java.util.ArrayList;

public abstract class AbstractMediaRenderer {

  /**
   * setTimeLineRanges replaces this list wholesale, and getTimeLine returns the same list, so
   * callers share it and can change it.
   */
  public ArrayList<SSZMediaTimeLineRange> timeLineRanges = new ArrayList<>();

  public SparseArray<GraphicResource> resourceSparseArray = new SparseArray<>();

  public void setTimeLineRanges(ArrayList<SSZMediaTimeLineRange> timeLineRanges) {
    this.timeLineRanges = timeLineRanges;
  }

  public ArrayList<SSZMediaTimeLineRange> getTimeLine() {
    return timeLineRanges;
  }

  public SSZMediaOutputSpec getOutputSpec() {
    // Builds a fresh default spec on each call, so changes to the returned object are not kept.
    return new SSZMediaOutputSpec();
  }

  public void init() {
  }

  public void storeGraphicInfo(int id, GraphicResource info) {
    resourceSparseArray.put(id, info);
  }

  public GraphicResource getGraphicInfoByIndex(int index) {
    // Looks up by SparseArray key, not by position: this reads the id given to storeGraphicInfo
    // and returns null when that id is absent.
    return resourceSparseArray.get(index);
  }

  public synchronized void release() {
  }

  public void render(float timeStamp, SSZMediaOutputInfo info) {
  }

  public int getDurationMicroTime() {
    return 0;
  }

  public void updateInputTexture(
      int index, int texture, int textureW, int textureH, boolean isOES) {
  }
}
