package com.ixtefen.reactpush.v4.diff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.core.util.Pair;

import com.ixtefen.reactpush.data.AssetDiff;
import com.ixtefen.reactpush.data.BundleDiff;
import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.data.ManifestDiff;
import com.ixtefen.reactpush.data.ManifestUtils;
import com.ixtefen.reactpush.data.Plugin;
import com.ixtefen.reactpush.data.ReactAsset;
import com.ixtefen.reactpush.data.ReactBundle;
import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.sync.SyncListener;
import com.ixtefen.reactpush.v4.sync.BundleSyncUpdater;
import com.ixtefen.reactpush.v4.sync.SyncContext;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import okhttp3.OkHttpClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AssetDifferTest {
    @Test
    public void a_plugin_sync_downloads_only_changed_and_new_images_and_drops_removed_ones() {
        // a plugin's images in the installed manifest and in the server's manifest, as the
        // plugin syncer hands them to the differ
        List<ReactAsset> installed = Arrays.asList(
                new ReactAsset("img/logo.png", "aa"),
                new ReactAsset("img/banner.png", "bb"),
                new ReactAsset("img/old.png", "cc"));
        List<ReactAsset> latest = Arrays.asList(
                new ReactAsset("img/logo.png", "aa"),
                new ReactAsset("img/banner.png", "b2"),
                new ReactAsset("img/new.png", "dd"));

        List<AssetDiff> diffs = new AssetDiffer().diff("images",
                ManifestUtils.INSTANCE.createAssetMap(installed),
                ManifestUtils.INSTANCE.createAssetMap(latest));

        assertEquals(3, diffs.size());
        for (AssetDiff diff : diffs) {
            String path = diff.getAsset().getFirst() != null
                    ? diff.getAsset().getFirst().getPath() : diff.getAsset().getSecond().getPath();
            switch (path) {
                case "img/banner.png":
                    assertEquals("b2", diff.getAsset().getSecond().getMd5());
                    break;
                case "img/old.png":
                    assertTrue(diff.isAssetDeleted());
                    break;
                case "img/new.png":
                    assertTrue(diff.isAssetNew());
                    assertNull(diff.getAsset().getFirst());
                    break;
                default:
                    throw new AssertionError("unchanged asset in the diff: " + path);
            }
        }
    }

    @Test
    public void a_plugin_sync_whose_only_change_is_a_removed_image_finishes_its_asset_pass() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File mainFolder = new File(app.getCacheDir(), "rn-asset-pass");
        mainFolder.mkdirs();
        BundleStore store = new BundleStore(app.getSharedPreferences("asset_pass", Context.MODE_PRIVATE));
        ReactAsset oldImage = new ReactAsset("img/old.png", "cc");
        Manifest local = new Manifest();
        local.getPlugins().add(homePlugin(oldImage));
        Manifest remote = new Manifest();
        remote.getPlugins().add(homePlugin());

        // the server's manifest keeps the home bundle's JS and drops one of its images
        ReactBundle home = new ReactBundle("home", "m", "https://cdn.example/home.bundle");
        BundleDiff bundleDiff = new BundleDiff.Builder()
                .bundle(new Pair<>(home, home))
                .hasJSChanged(false)
                .assetList(Collections.singletonList(new AssetDiff("images", oldImage, null)))
                .build();
        ManifestDiff manifestDiff = new ManifestDiff.Builder()
                .bundleDiffList(Collections.singletonList(bundleDiff))
                .assetBaseURL("https://cdn.example/")
                .build();
        final CountDownLatch passEnded = new CountDownLatch(1);
        SyncContext sync = new SyncContext(new OkHttpClient(), mainFolder, new File(mainFolder, "download"),
                store, local, remote, manifestDiff, "xhdpi", null, false, new SyncListener() {
                    @Override public void onError(Exception exception) { }
                    @Override public void onComplete(boolean manifestChanged) { }
                    @Override public void onStart() { }
                }, (progress, total) -> {
                    if (total == 0) {
                        passEnded.countDown();
                    }
                });

        new BundleSyncUpdater(sync, new HashSet<>(Collections.singletonList("home"))).onSuccess(true);

        // a total of 0 ends the asset pass, which writes assets.lock again
        assertTrue(passEnded.await(5, TimeUnit.SECONDS));
        assertTrue(new File(mainFolder, "assets.lock").isFile());
    }

    private static Plugin homePlugin(ReactAsset... images) {
        return new Plugin("home", "https://cdn.example/home.bundle", "m", "https://cdn.example/home.zip", "z",
                new ArrayList<>(Arrays.asList(images)), new ArrayList<ReactAsset>(), 0, true);
    }
}
