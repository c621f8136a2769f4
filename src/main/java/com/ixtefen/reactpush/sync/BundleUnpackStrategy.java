package com.ixtefen.reactpush.sync;

import android.content.Context;

/** Installs the bundles shipped in the app when those on disk are not valid. */
public interface BundleUnpackStrategy {
    boolean unpackBundle(Context context);

    void downloadImagesIfNeeded();
}
