package com.ixtefen.reactpush.sync;

import java.util.List;

/** Makes bundles ready to run, telling the listener how it goes. */
public interface BundleLoadStrategy {
    void loadBundles(BundleInfo2 listener, List<String> bundleNames);

    void loadBundle(BundleInfo2 listener, boolean isLegacy, String moduleId);
}
