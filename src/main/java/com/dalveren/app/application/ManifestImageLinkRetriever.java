/*
 * Maps an image file name to a URL by searching the images listed under each plugin of the given
 * Manifest.
 */
package com.dalveren.app.application;

import com.facebook.react.views.image.ImageFallbackLinkRetriever;
import com.ixtefen.reactpush.PixelDensity;
import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.data.Plugin;
import com.ixtefen.reactpush.data.ReactAsset;

import java.util.List;

public final class ManifestImageLinkRetriever implements ImageFallbackLinkRetriever {
    public final Manifest manifest;


    public ManifestImageLinkRetriever(final Manifest manifest) {
        this.manifest = manifest;
    }

    @Override
    public final String getImageUrl(String fileName) {
        final Manifest manifest = this.manifest;

        final List<Plugin> plugins = manifest.getPlugins();

        // Finds the bundled asset with this path and builds its URL from the manifest's base URL and md5
        try {
            for (Plugin plugin : plugins) {
                for (ReactAsset image : plugin.getImages())
                    if (fileName.equals(image.getPath())) {
                        // The first match wins. The URL is the base URL and md5 joined with no
                        // separator, so base "B/" and md5 "m1" give "B/m1".
                        return manifest.getAssetsBaseURL() + image.getMd5();
                    }
            }

        } catch (Exception e) {
            // Any exception, including one from a null fileName or a null plugin list, is logged
            // here and treated as no match.
            PixelDensity.errorLogger.onError(e);
        }

        // Null means no image in the manifest had this exact path.
        return null;

    }
}
