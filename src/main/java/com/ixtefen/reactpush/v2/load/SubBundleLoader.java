/*
 * Tracks which sub-bundles of a manifest are loaded, keyed by name, and loads the missing ones
 * into the React context after the main bundle is up. Requests made before the main bundle is
 * marked loaded are kept in pendingBundles and submitted when onReactContextInitialized arrives;
 * later requests are submitted at once. setManifest must run before onReactContextInitialized,
 * because until then the map is the immutable empty map and put on it throws.
 */
package com.ixtefen.reactpush.v2.load;

import android.text.TextUtils;

import com.facebook.react.bridge.ReactContext;
import com.ixtefen.reactpush.PixelDensity;
import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.data.Plugin;
import com.ixtefen.reactpush.data.ReactBundle;
import com.ixtefen.reactpush.util.EventPoster;
import com.ixtefen.reactpush.v1.load.BundleLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public class SubBundleLoader extends BundleLoader {
    /**
     * Static and single-threaded, so every loader's sub-bundle tasks run one after another in
     * submission order.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public Map<String, Boolean> bundleLoaded = Collections.emptyMap();
    public List<String> pendingBundles;
    /** The React context the main bundle was loaded into; sub-bundles are loaded into it. */
    public ReactContext reactContext;

    public SubBundleLoader(String bundleBasePath) {
        super(bundleBasePath);
    }

    @Override
    public boolean isAllLoaded() {
        // An empty map, as before any manifest is set, counts as all loaded.
        for (Boolean ready : bundleLoaded.values()) {
            if (!ready) return false;
        }
        return true;
    }

    @Override
    public List<String> resolveBundleNames(boolean isFallback, String url) {
        if (isFallback) return Collections.emptyList();

        final Manifest manifest = this.manifest;
        if (manifest == null) return Collections.emptyList();

        final ArrayList<String> list = new ArrayList<>();
        // For a url of three slash-separated parts starting with the expected scope, such as
        // scope/cart/index, the middle part cart is returned alone when the manifest knows it,
        // else every bundle name; longer scoped urls get every name and any other url gets the
        // fallback names.
        final String[] segments = url.split(Pattern.quote("/"));
        if (segments.length == 3 && "@shopee-rn".equals(segments[0])) {
            final String bundleName = segments[1];
            if (manifest.containsBundle(bundleName)) {
                list.add(bundleName);
            } else if (!manifest.isEmpty()) {
                list.addAll(manifest.getAllBundleNames());
            }
        } else if (segments.length > 3 && "@shopee-rn".equals(segments[0])) {
            if (!manifest.isEmpty()) {
                list.addAll(manifest.getAllBundleNames());
            }
        } else {
            list.addAll(manifest.getFallbackBundleNames());
        }
        return list;
    }

    @Override
    public boolean areLoaded(List<String> bundleNames) {
        if (!Boolean.TRUE.equals(bundleLoaded.get(getMainBundleName()))) return false;

        for (String bundleName : bundleNames) {
            // Only an explicit false fails the check, so names absent from the map count as
            // loaded.
            if (Boolean.FALSE.equals(bundleLoaded.get(bundleName))) return false;
        }
        return true;
    }

    @Override
    public void setManifest(Manifest manifest) {
        this.manifest = manifest;
        // A fresh map drops every earlier true mark, including the main bundle's; plugin names
        // replace bundle names as keys whenever the manifest lists any plugin.
        this.bundleLoaded = new HashMap<>();

        if (!manifest.getPlugins().isEmpty()) {
            for (Plugin plugin : manifest.getPlugins()) {
                bundleLoaded.put(plugin.getPlugin(), false);
            }
        } else {
            for (ReactBundle bundle : manifest.getBundles()) {
                bundleLoaded.put(bundle.getName(), false);
            }
        }
    }

    @Override
    public void loadSubBundles(List<String> bundleNames) {
        PixelDensity.errorLogger.info("Requested to load sub-bundles: " + TextUtils.join(", ", bundleNames));
        ArrayList<String> bundleNamesToLoad = new ArrayList<>();
        for (String bundleName : bundleNames) {
            // Keeps only names that are known and not yet loaded, and replaces any earlier pending
            // list rather than merging with it.
            if (Boolean.FALSE.equals(bundleLoaded.get(bundleName))) {
                bundleNamesToLoad.add(bundleName);
            }
        }
        this.pendingBundles = bundleNamesToLoad;
        EventPoster.post(new LoaderStateEvent(this));

        if (Boolean.TRUE.equals(bundleLoaded.get(getMainBundleName())) && !bundleNamesToLoad.isEmpty()) {
            executor.submit(new SubBundleLoadTask(this, pendingBundles));
        }
    }

    @Override
    public void onReactContextInitialized(ReactContext reactContext) {
        this.reactContext = reactContext;
        bundleLoaded.put(getMainBundleName(), true);
        if (pendingBundles != null && !pendingBundles.isEmpty()) {
            executor.submit(new SubBundleLoadTask(this, pendingBundles));
        } else if (callback != null) {
            callback.onLoaded();
        }
    }

    public String getMainBundleName() {
        throw null;
    }
}
