package com.dalveren.sz.mediasdk.sticker.framwork.oldsticker.touch;

/**
 * The sticker that is being touched, shared by all sticker touch listeners.
 */
public class TouchViewData {
  public String id;
  public boolean isTouching;

  public TouchViewData(String id) {
    this.id = id;
  }
}
