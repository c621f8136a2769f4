package com.dalveren.sz.mediasdk.sticker.framwork.oldsticker.touch;

/**
 * Process-wide holder of the sticker touch state; callers lock the instance while reading or
 * writing it.
 */
public class StickerConstantManager {
  private static final StickerConstantManager INSTANCE = new StickerConstantManager();

  public final TouchState state = new TouchState();

  public static StickerConstantManager getInstance() {
    return INSTANCE;
  }

  public static class TouchState {
    public TouchViewData touchViewData;
  }
}
