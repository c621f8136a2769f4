/*
 * Resource-backed human detection function whose resource is ResourceItem(105, 7). It reports
 * ready at once where detection is unsupported. Its reset releases the detect kits and also
 * releases the native detector when errCode is nonzero.
 */
package com.dalveren.sz.mediasdk.function.detect;

import android.os.Build;

import com.dalveren.sz.mediasdk.function.base.ResourceFunction;
import com.dalveren.sz.mediasdk.function.resource.bean.ResourceItem;
import com.dalveren.sz.mediasdk.medianative.mmu.SSZMediaMMUNativeManager;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public final class HumanDetectFunction extends ResourceFunction {

    public volatile int errCode;

    @Override
    public boolean isReady() {
        // On an unsupported device this returns true whatever the resource's state.
        return !isSupported() || super.isReady();
    }

    @Override
    public void onCompleted(int errorCode) {
        MediaUtils.logInfo("SSZHumanDetectFunction", "function onCompleted  errCode:" + errorCode);
        // Only success writes errCode; a failed completion leaves its earlier value.
        if (errorCode == 0) {
            errCode = 0;
        }
    }

    @Override
    public void reset() {
        BaseDetectKit.KitCompanion.releaseAll();
        // The native detector is released only when errCode is nonzero; errCode is then zeroed
        // either way.
        if (errCode != 0) {
            SSZMediaMMUNativeManager.getInstance().releaseDetector();
        }
        errCode = 0;
        MediaUtils.logDebug("SSZHumanDetectFunction", "release resource call");
    }

    @Override
    public ResourceItem createResource() {
        return new ResourceItem(105, 7);
    }

    @Override
    public int getResourceId() {
        return 7;
    }

    /**
     * All four must hold: API 21 or higher, a non-x86 device, and both toggle checks returning
     * true.
     */
    public final boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && !MediaUtils.isX86Device()
                && FeatureToggle2.isFeatureOff11()
                && FeatureToggle2.isFeatureOff05();
    }

}
