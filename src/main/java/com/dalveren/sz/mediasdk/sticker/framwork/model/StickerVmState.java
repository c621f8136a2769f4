package com.dalveren.sz.mediasdk.sticker.framwork.model;

/**
 * A sticker's pivot, scale and angle when a touch gesture began; StickerVm.updateMoveTime compares
 * the sticker with it when the gesture ends.
 */
public class StickerVmState {

    public final float pivotXPos;
    public final float pivotYPos;
    public final float scale;
    public final int angle;

    public StickerVmState(float pivotXPos, float pivotYPos, float scale, int angle) {
        this.pivotXPos = pivotXPos;
        this.pivotYPos = pivotYPos;
        this.scale = scale;
        this.angle = angle;
    }
}
