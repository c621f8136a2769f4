package com.ixtefen.reactpush.v4.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.res.AssetManager;

import com.facebook.react.bridge.JSBundleLoaderDelegate;
import com.google.gson.Gson;
import com.ixtefen.reactpush.data.Manifest;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The instance manager's JS bundle loader hands React the manifest's main plugin bundle on disk. */
@RunWith(RobolectricTestRunner.class)
public class DiskBundleLoaderTest {

    @Test
    public void loadsTheMainPluginBundleFromDisk() {
        Manifest manifest = new Gson().fromJson(
                "{\"plugins\":[{\"plugin\":\"home\",\"priority\":1},{\"plugin\":\"main\",\"priority\":0}]}",
                Manifest.class);
        DiskBundleLoader loader = new DiskBundleLoader("/data/rn");
        loader.setManifest(manifest);
        final List<String> files = new ArrayList<>();

        String sourceUrl = loader.loadScript(new JSBundleLoaderDelegate() {
            @Override public void loadScriptFromAssets(AssetManager assetManager, String assetURL, boolean loadSynchronously) { }
            @Override public void loadScriptFromFile(String fileName, String sourceURL, boolean loadSynchronously) { files.add(fileName); }
            @Override public void loadSplitBundleFromFile(String fileName, String sourceURL) { }
            @Override public void setSourceURLs(String deviceURL, String remoteURL) { }
        });

        String mainBundle = new File("/data/rn", "main.bundle").getPath();
        assertEquals(mainBundle, sourceUrl);
        assertEquals(Collections.singletonList(mainBundle), files);
        // Nothing counts as loaded before the React context is up.
        assertFalse(loader.areLoaded(Collections.singletonList("home")));
    }
}
