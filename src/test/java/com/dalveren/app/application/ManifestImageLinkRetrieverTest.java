package com.dalveren.app.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.facebook.react.views.image.ImageFallbackLinkRetriever;
import com.google.gson.Gson;
import com.ixtefen.reactpush.data.Manifest;
import org.junit.Test;

public class ManifestImageLinkRetrieverTest {
    @Test
    public void an_image_missing_from_the_bundle_falls_back_to_the_manifests_asset_url() {
        // the React Native manifest as the server sends it: two plugins, each with its images
        Manifest manifest = new Gson().fromJson("{\"version\":\"1.2.34\","
                + "\"assets_base_url\":\"https://cdn.example/rn/assets/\",\"plugins\":["
                + "{\"plugin\":\"home\",\"images\":[{\"file\":\"img/banner.png\",\"md5\":\"aa11\"}],\"strings\":[]},"
                + "{\"plugin\":\"cart\",\"images\":[{\"file\":\"img/cart.png\",\"md5\":\"bb22\"},"
                + "{\"file\":\"img/banner.png\",\"md5\":\"cc33\"}],\"strings\":[]}]}", Manifest.class);
        // what the React start (ReactStartupTask) hands the image views for this manifest
        ImageFallbackLinkRetriever retriever = new ManifestImageLinkRetriever(manifest);

        assertEquals("https://cdn.example/rn/assets/bb22", retriever.getImageUrl("img/cart.png"));
        // the first plugin in manifest order wins
        assertEquals("https://cdn.example/rn/assets/aa11", retriever.getImageUrl("img/banner.png"));
        assertNull(retriever.getImageUrl("img/unknown.png"));
    }
}
