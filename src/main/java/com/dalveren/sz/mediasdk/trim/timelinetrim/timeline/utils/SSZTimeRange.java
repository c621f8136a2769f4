/*
 * Mutable integer interval [left, right] with duration, shifting and overlap tests. The
 * constructor and set() reject left > right with IllegalStateException.
 */
package com.dalveren.sz.mediasdk.trim.timelinetrim.timeline.utils;

public final class SSZTimeRange {
  private int left;
  private int right;

  public SSZTimeRange(int left, int right) {
    this.left = left;
    this.right = right;
    this.checkRange();
  }

  private final void checkRange() {
    boolean isValid = this.left <= this.right;
    if (!isValid) {
      String message = "right must >= left".toString();
      throw new IllegalStateException(message);
    }
  }

  public final int getDuration() {
    return this.right - this.left;
  }

  public final int getLeft() {
    return this.left;
  }

  public final int getRight() {
    return this.right;
  }

  /**
   * Shifts both ends by the same amount, so the duration is unchanged: [2,5] offset 3 gives [5,8].
   */
  public final void offset(int offset) {
    this.left += offset;
    this.right += offset;
  }

  /**
   * Strict overlap, so ranges that only touch do not count: for [0,10], the range (10,20) fails
   * because 10 < 10 is false, while (5,15) passes.
   */
  public final boolean overlap(int rangeLeft, int rangeRight) {
    int bound = this.left;
    if (rangeRight > bound) {
      bound = this.right;
      if (rangeLeft < bound) {
        return true;
      }
    }

    return false;
  }

  public final void set(int left, int right) {
    this.left = left;
    this.right = right;
    this.checkRange();
  }

  /**
   * Unlike set(), this skips checkRange, so the caller must keep left <= right or getDuration can
   * turn negative.
   */
  public final void setLeft(int left) {
    this.left = left;
  }

  /**
   * Same as setLeft: no range check.
   */
  public final void setRight(int right) {
    this.right = right;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append('[');
    builder.append(this.left);
    builder.append(',');
    builder.append(this.right);
    builder.append(']');
    return builder.toString();
  }
}
