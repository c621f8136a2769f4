/*
 * Holds the bundle store, path, bundle data and device config used by this syncer.
 */
package com.ixtefen.reactpush.v3;

import com.ixtefen.reactpush.PixelDensity;
import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.sync.BundleSyncer;
import com.ixtefen.reactpush.v3.data.BundleInfo;
import com.dalveren.app.react.config.ReactDeviceConfig;

public class BundleStoreConfig extends BundleSyncer {
    public final BundleStore store;
    public final String path;
    public final BundleInfo data;
    public final ReactDeviceConfig reactConfig;

    public BundleStoreConfig(BundleStore store, String path, String name, BundleInfo data,
                             ReactDeviceConfig reactConfig) {
        this.store = store;
        this.path = path;
        this.data = data;
        // Reads data.density here, so a null data throws before reactConfig is assigned.
        PixelDensity.dpiFolder(data.density);
        this.reactConfig = reactConfig;
    }
}
