package com.dalveren.app.plugin.dynamicfeatures;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.dalveren.addon.dynamicfeatures.DynamicFeaturesRegistry;
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesGetRNDownloadSessionStatusResponse;
import com.dalveren.app.OpenScreens;
import com.dalveren.app.ShadowMMKV;
import com.dalveren.app.react.modules.app.dynamicfeatures.DynamicFeatureModule;
import com.dalveren.app.react.modules.app.dynamicfeatures.GlobalSplitInstallListener;
import com.dalveren.core.dynamicdelivery.globalsplitinstall.SplitInstallSessionState;
import com.dalveren.react.sdk.bridge.protocol.DataResponse;
import java.util.ArrayList;
import java.util.Collections;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.mmkv", shadows = ShadowMMKV.class)
public class DynamicFeatureDownloadActivityTest {

    @After
    public void endScreens() {
        OpenScreens.end();
    }

    /**
     * The combined download screen (modules and bundles) whose module session is done closes when its bundles reach
     * 100, even when a late state of an earlier module session is heard in between.
     */
    @Test
    public void aLateStateOfAnEarlierModuleSessionLeavesTheCombinedScreenToClose() {
        ArrayList<String> modules = new ArrayList<>(Collections.singletonList("dfpluginshopee1"));
        ArrayList<String> bundles = new ArrayList<>(Collections.singletonList("shopee_chat"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicFeatureLoadingActivity_.class)
                .putExtra("downloadType", 2).putExtra("loadingUI", 1)
                .putStringArrayListExtra("moduleNames", modules).putStringArrayListExtra("bundleNames", bundles);
        DynamicFeatureLoadingActivity_ screen =
                Robolectric.buildActivity(DynamicFeatureLoadingActivity_.class, intent).setup().get();
        DynamicFeatureModule module = (DynamicFeatureModule) DynamicFeaturesRegistry.getProvider();
        module.updateActivityProgress(2, 3);

        GlobalSplitInstallListener installs = new GlobalSplitInstallListener(module);
        installs.onStateUpdate(new SplitInstallSessionState(2, 5, 0, 100L, 100L, modules, null));
        installs.onStateUpdate(new SplitInstallSessionState(1, 2, 0, 10L, 100L, modules, null));
        screen.onRequest(DataResponse.success(new DynamicFeaturesGetRNDownloadSessionStatusResponse(3, bundles, 2, "", 100)));
        ShadowLooper.idleMainLooper();

        assertTrue(screen.isFinishing());
    }
}
