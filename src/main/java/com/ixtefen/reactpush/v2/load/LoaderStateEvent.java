package com.ixtefen.reactpush.v2.load;

import android.text.TextUtils;

import com.ixtefen.reactpush.PixelDensity;

/**
 * Posted on the main thread when sub-bundles are requested: reports which of the loader's bundles
 * still wait to be loaded.
 */
public class LoaderStateEvent implements Runnable {
    public final SubBundleLoader loader;

    public LoaderStateEvent(SubBundleLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        if (loader.pendingBundles != null) {
            PixelDensity.reporter.info("Sub-bundles pending: " + TextUtils.join(", ", loader.pendingBundles));
        }
    }
}
