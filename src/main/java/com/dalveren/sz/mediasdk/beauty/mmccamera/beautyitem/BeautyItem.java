/*
 * Base type for the camera beauty items. Each item holds a key, a range and a default fixed by its
 * subclass, and at construction reads its current value from MediaSdkConfig by key. setValue
 * stores a new value and passes it with the key to the callback of the MmcBeautyView that
 * cameraListener weakly refers to.
 */
package com.dalveren.sz.mediasdk.beauty.mmccamera.beautyitem;

import com.dalveren.sz.mediasdk.MediaSdkConfig;
import com.dalveren.sz.mediasdk.beauty.mmccamera.immccamera.McCameraListener;
import com.dalveren.sz.mediasdk.beauty.mmccamera.view.MmcBeautyView;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public abstract class BeautyItem {
    public static final String TAG = "a";

    public int minValue = 0;
    public int maxValue = 0;
    public int key = 0;
    public int defaultValue = 0;
    public int value = 0;

    public boolean enabled = true;

    public McCameraListener cameraListener = null;

    public BeautyItem(int minValue, int maxValue, int defaultValue, int key) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.defaultValue = defaultValue;
        this.key = key;
        value = MediaSdkConfig.getMmcBeautyValue(key);
    }

    public void setValue(int val) {
        // A disabled item logs and ignores the call, leaving value unchanged and notifying no one.
        if (!enabled) {
            MediaUtils.logInfo(TAG, " execute key = " + key + " val = " + val + " status = disable return");
            return;
        }
        value = val;
        if (cameraListener != null) {
            int itemKey = key;
            // cameraListener must be a ViewWeakRef, or this cast throws.
            MmcBeautyView.ViewWeakRef listener = (MmcBeautyView.ViewWeakRef) cameraListener;
            // A cleared weak reference or a null callback skips notification, but value has
            // already been updated.
            if (listener.viewRef.get() != null) {
                MmcBeautyView.BeautyCallback changeListener = listener.viewRef.get().callback;
                if (changeListener != null) {
                    changeListener.onValueChanged(itemKey, val);
                }
            }
        }
    }
}
