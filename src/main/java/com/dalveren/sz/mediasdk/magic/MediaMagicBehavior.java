/*
 * Value holder that pairs a magic effect entity with flags for whether it was triggered by a click
 * or by a switch, and toString lists all three fields. The constructor takes the click flag before
 * the switch flag, the reverse of MagicApplier.parseMagicEntity's argument order.
 */
package com.dalveren.sz.mediasdk.magic;

public class MediaMagicBehavior {
    public boolean mCallByClick;
    public boolean mCallBySwitch;
    public SSZMediaMagicEffectEntity mEffectEntity;

    public MediaMagicBehavior(SSZMediaMagicEffectEntity effectEntity, boolean mCallByClick,
                                     boolean mCallBySwitch) {
        this.mEffectEntity = effectEntity;
        this.mCallByClick = mCallByClick;
        this.mCallBySwitch = mCallBySwitch;
    }

    @Override
    public String toString() {
        return "MediaMagicBehavior{" +
                "mCallByClick=" + mCallByClick +
                ", mCallBySwitch=" + mCallBySwitch +
                ", mEffectEntity=" + mEffectEntity +
                '}';
    }
}
