/*
 * Holds a trim range as left and right clip times in doubles, with no check that left precedes
 * right. Its clone is the field-by-field Object.clone, which fully copies both times since they
 * are primitives. toString prints both times, and SSZEditPageMediaEntity uses it in its isTrim
 * log.
 */
package com.dalveren.sz.mediasdk.editpage.entity;

import java.io.Serializable;

public class SSZSingleMediaTrimEntity implements Serializable, Cloneable {

  @Override
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  private double clipLeftTime;
  private double clipRightTime;

  private static final long serialVersionUID = -2794101282567226894L;

  public double getClipLeftTime() {
    return clipLeftTime;
  }

  public double getClipRightTime() {
    return clipRightTime;
  }

  public void setClipLeftTime(double clipLeftTime) {
    this.clipLeftTime = clipLeftTime;
  }

  public void setClipRightTime(double clipRightTime) {
    this.clipRightTime = clipRightTime;
  }

  @Override
  public String toString() {
    return "SSZSingleMediaTrimEntity{" +
      "clipLeftTime=" + clipLeftTime +
      ", clipRightTime=" + clipRightTime +
      '}';
  }
}
