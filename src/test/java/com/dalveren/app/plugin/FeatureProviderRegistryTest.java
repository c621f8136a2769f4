package com.dalveren.app.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.dalveren.base.BasePlugin;
import com.dalveren.base.app.PostLaunchPlugin;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeatureProviderRegistryTest {

    /** A provider as the plug-in list names them: built by class name, following the app's moves. */
    public static class ForegroundProvider extends BasePlugin implements PostLaunchPlugin {
        final List<String> heard = new ArrayList<>();

        @Override
        public void onPostLaunchTask() {
            heard.add("launch");
        }

        @Override
        public void onWarmUpHeavyObjects() {
            heard.add("warm-up");
        }

        @Override
        public void onAppInForeground() {
            heard.add("foreground");
        }

        @Override
        public void onAppInBackground() {
            heard.add("background");
        }
    }

    @Test
    public void a_provider_registered_by_class_name_hears_the_apps_moves_and_an_unknown_name_registers_nothing() {
        int before = FeatureProviderRegistry.pluginFeatures.size();
        BasePlugin plugin = FeatureProviderRegistry.registerFeatureProvider(ForegroundProvider.class.getName());
        try {
            assertNull(FeatureProviderRegistry.registerFeatureProvider("com.dalveren.missing.NoSuchProvider"));
            assertEquals(before + 1, FeatureProviderRegistry.pluginFeatures.size());
            assertSame(plugin, FeatureProviderRegistry.pluginFeatures.get(before));

            FeatureProviderRegistry.INSTANCE.onAppInForeground();
            FeatureProviderRegistry.INSTANCE.onAppInBackground();
            FeatureProviderRegistry.INSTANCE.onPostLaunchTask();

            List<String> expected = new ArrayList<>();
            expected.add("foreground");
            expected.add("background");
            expected.add("launch");
            assertEquals(expected, ((ForegroundProvider) plugin).heard);
        } finally {
            FeatureProviderRegistry.pluginFeatures.remove(plugin);
        }
    }
}
