/*
 * Resource-backed effect function whose resource id depends on device performance, and
 * createResource pairs that id with type 105. isReady returns true without checking anything when
 * the device is below Lollipop, is x86, or FeatureToggle2.isFeatureOff10() is false. Only when all
 * three conditions pass does it defer to the base readiness check.
 */
package com.dalveren.sz.mediasdk.function.effect;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.dalveren.sz.mediasdk.MediaSDKSupportApplication;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.function.base.ResourceFunction;
import com.dalveren.sz.mediasdk.function.resource.bean.ResourceItem;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.CpuUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public final class TemplateFaceChildFunction extends ResourceFunction {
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
        Log.i("SSZTemplateFaceChildFunction", "function onCompleted  errCode:" + errCode);
    }

    @Override
    public int getResourceId() {
        MediaSDKSupportApplication application = MediaSDKSupportLibrary.get();
        Context context = application != null ? application.getApplicationContext() : null;
        // With no application or context the score is 0, which selects id 20. For example, a score
        // of 400 gives 19, while exactly 350 still gives 20.
        int performanceScore = context != null ? CpuUtils.getPerformanceLevel(context) : 0;
        return performanceScore > 350 ? 19 : 20;
    }

    @Override
    public ResourceItem createResource() {
        // The id comes from getResourceId(), so the performance level is measured again each time
        // a resource is created.
        return new ResourceItem(105, getResourceId());
    }
}
