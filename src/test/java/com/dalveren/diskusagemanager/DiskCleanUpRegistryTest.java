package com.dalveren.diskusagemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalveren.app.ShadowMMKV;
import com.dalveren.app.diskusagemanager.DiskUsageHelper;
import com.dalveren.app.plugin.FeatureProviderRegistry;
import com.dalveren.diskusagemanager.util.DefaultCleanUpCallback;
import com.dalveren.sz.mediasdk.diskusage.SSZMediaDiskUsageCallback;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The registry hands each cleanup group back under the name it was given in. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.mmkv", shadows = ShadowMMKV.class)
public class DiskCleanUpRegistryTest {

    @Test
    public void earlyExtremeAndFileCallbacksComeBackFromTheirOwnLists() {
        // after the launch, the plug-ins' post-launch tasks hand in their callbacks (the media SDK's as early ones)
        FeatureProviderRegistry.INSTANCE.onPostLaunchTask();
        DiskCleanUpRegistry registry = DiskUsageHelper.INSTANCE.getDiskUsageService();
        assertTrue(registry.getEarlyCallbacks().get(0) instanceof SSZMediaDiskUsageCallback);
        assertTrue(registry.getExtremeCallbacks().isEmpty());

        DefaultCleanUpCallback shared = new DefaultCleanUpCallback("sharedPrefs", "/data/prefs", null);
        DefaultCleanUpCallback late = new DefaultCleanUpCallback("feature", "/data/feature", null);
        DefaultCleanUpCallback files = new DefaultCleanUpCallback("files", "/data/files", null);
        registry.registerCallback(shared);
        // a remote mapping that is not for early cleanup (RemoteCleanupScheduler) goes to the extreme group
        registry.unregisterCallback(late);
        registry.setExtremeCallbacks(Collections.singletonList(files));
        assertTrue(registry.getEarlyCallbacks().contains(shared));
        assertEquals(Collections.singletonList(late), registry.getExtremeCallbacks());
        assertTrue(registry.getFileCallbacks().contains(files));
    }
}
