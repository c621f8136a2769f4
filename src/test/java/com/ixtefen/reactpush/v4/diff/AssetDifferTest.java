package com.ixtefen.reactpush.v4.diff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixtefen.reactpush.data.AssetDiff;
import com.ixtefen.reactpush.data.ManifestUtils;
import com.ixtefen.reactpush.data.ReactAsset;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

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
}
