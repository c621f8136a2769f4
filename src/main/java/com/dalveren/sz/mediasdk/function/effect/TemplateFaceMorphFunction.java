/*
 * Effect function tied to fixed resource id 14 of type 105 that only logs on completion. isReady
 * returns true on pre-Lollipop or x86 devices or when FeatureToggle2.isFeatureOff10() is false,
 * and otherwise uses the base check.
 */
package com.dalveren.sz.mediasdk.function.effect;

import android.os.Build;
import android.util.Log;

import com.dalveren.sz.mediasdk.function.base.ResourceFunction;
import com.dalveren.sz.mediasdk.function.resource.bean.ResourceItem;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public final class TemplateFaceMorphFunction extends ResourceFunction {
    @Override
    public boolean isReady() {
        if (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                !MediaUtils.isX86Device() &&
                FeatureToggle2.isFeatureOff10())) {
            return true;
        } else {
            return super.isReady();
        }
    }

    @Override
    public void onCompleted(int errCode) {
        Log.i("SSZTemplateFaceMorphFunction", "function onCompleted  errCode:" + errCode);
    }

    @Override
    public int getResourceId() {
        return 14;
    }

    @Override
    public ResourceItem createResource() {
        // The id 14 is written here again instead of calling getResourceId(), so both places must
        // change together.
        return new ResourceItem(105, 14);
    }
}
