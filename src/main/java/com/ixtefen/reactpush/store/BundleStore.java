package com.ixtefen.reactpush.store;

import android.content.SharedPreferences;

import com.ixtefen.reactpush.data.BundleState;
import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.data.ManifestInfo;
import com.ixtefen.reactpush.v3.data.BundleConfig;
import com.ixtefen.reactpush.v4.config.PluginConfigList;

import java.util.concurrent.atomic.AtomicLong;

/**
 * The persisted records of the React bundles, each a JSON value in one preference file (the
 * manifests compressed): the manifest in use, the one downloaded and waiting to be applied at the
 * next load, the one a sync is updating to, the one used before, the bundle (meta-manifest)
 * config, the manifest info from the API, the plugin config list and the bundle state.
 */
public class BundleStore {
    private static final String EMPTY = "{}";

    public final SharedPreferences prefs;
    public final BackedJsonPreference<Manifest> manifestEntry;
    public final BackedJsonPreference<Manifest> downloadedManifestEntry;
    public final BackedJsonPreference<Manifest> updatedManifestEntry;
    public final BackedJsonPreference<Manifest> lastManifestEntry;
    public final BackedJsonPreference<BundleConfig> bundleConfigEntry;
    public final BackedJsonPreference<ManifestInfo> manifestInfoEntry;
    public final BackedJsonPreference<PluginConfigList> pluginConfigEntry;
    public final BackedJsonPreference<BundleState> bundleStateEntry;
    /** When the last sync with the server started (ms). */
    public final AtomicLong lastSyncTime = new AtomicLong();

    public BundleStore(SharedPreferences prefs) {
        this.prefs = prefs;
        manifestEntry = new BackedJsonPreference<>(prefs, null, true, "manifest", EMPTY,
                new ManifestTypeToken(this));
        downloadedManifestEntry = new BackedJsonPreference<>(prefs, null, true, "downloaded_manifest",
                EMPTY, new ManifestCacheTypeToken(this));
        updatedManifestEntry = new BackedJsonPreference<>(prefs, null, true, "updated_manifest", EMPTY,
                new ManifestDraftTypeToken(this));
        lastManifestEntry = new BackedJsonPreference<>(prefs, null, true, "last_manifest", EMPTY,
                new ManifestHistoryTypeToken(this));
        bundleConfigEntry = new BackedJsonPreference<>(prefs, null, false, "bundle_config", EMPTY,
                new V3DataTypeToken(this));
        manifestInfoEntry = new BackedJsonPreference<>(prefs, null, false, "manifest_info", EMPTY,
                new ManifestInfoTypeToken(this));
        pluginConfigEntry = new BackedJsonPreference<>(prefs, null, false, "plugin_configs", EMPTY,
                new V4ConfigTypeToken(this));
        bundleStateEntry = new BackedJsonPreference<>(prefs, null, false, "bundle_state", EMPTY,
                new BundleStateTypeToken(this));
    }

    /** The manifest of the bundles in use. */
    public Manifest getManifest() {
        return manifestEntry.get();
    }

    /** The manifest downloaded by a sync, applied at the next load; empty when none waits. */
    public Manifest getDownloadedManifest() {
        return downloadedManifestEntry.get();
    }

    public void setDownloadedManifest(Manifest manifest) {
        downloadedManifestEntry.save(manifest);
    }

    /** The manifest a sync in progress updates to; empty when no sync is outstanding. */
    public Manifest getUpdatedManifest() {
        return updatedManifestEntry.get();
    }

    /** The meta-manifest: where the bundle configs are and which snapshot they belong to. */
    public BundleConfig getMetaManifest() {
        return bundleConfigEntry.get();
    }

    public ManifestInfo getManifestInfo() {
        return manifestInfoEntry.get();
    }

    public PluginConfigList getPluginConfigList() {
        return pluginConfigEntry.get();
    }

    public BundleState bundleState() {
        return bundleStateEntry.get();
    }

    public void saveState(BundleState state) {
        bundleStateEntry.save(state);
    }

    public void saveManifest(Manifest manifest) {
        manifestEntry.save(manifest);
    }
}
