package com.ixtefen.reactpush.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The bundle manifest: the RN version and snapshot it belongs to, its plugins (each a JS bundle
 * with its images and strings), the older plain bundle list, the base URL of the assets and the
 * patch (diff) URLs keyed by the RN version they patch from. An empty manifest (no plugins and no
 * bundles) stands for "none".
 */
public class Manifest implements Copyable<Manifest> {
    @SerializedName("version")
    private String version;
    @SerializedName("snapshot_id")
    private String snapshotId;
    @SerializedName("assets_base_url")
    private String assetsBaseURL;
    @SerializedName("plugins")
    private List<Plugin> plugins = new ArrayList<>();
    @SerializedName("bundles")
    private List<ReactBundle> bundles = new ArrayList<>();
    @SerializedName("diffs")
    private Map<String, String> diffs = new HashMap<>();

    public Manifest() {
    }

    public String getVersion() {
        return version;
    }

    public String getSnapshotId() {
        return snapshotId;
    }

    public String getAssetsBaseURL() {
        return assetsBaseURL;
    }

    public List<Plugin> getPlugins() {
        if (plugins == null) {
            plugins = new ArrayList<>();
        }
        return plugins;
    }

    public List<ReactBundle> getBundles() {
        if (bundles == null) {
            bundles = new ArrayList<>();
        }
        return bundles;
    }

    public boolean isEmpty() {
        return getPlugins().isEmpty() && getBundles().isEmpty();
    }

    /** The plugin names, or the bundle names for a manifest without plugins. */
    public List<String> getAllBundleNames() {
        List<String> names = new ArrayList<>();
        if (!getPlugins().isEmpty()) {
            for (Plugin plugin : plugins) {
                names.add(plugin.getPlugin());
            }
        } else {
            for (ReactBundle bundle : getBundles()) {
                names.add(bundle.getName());
            }
        }
        return names;
    }

    /** The plugins marked as fallback: what a page outside the scoped bundles loads. */
    public List<String> getFallbackBundleNames() {
        List<String> names = new ArrayList<>();
        for (Plugin plugin : getPlugins()) {
            if (plugin.getFallback()) {
                names.add(plugin.getPlugin());
            }
        }
        return names;
    }

    public boolean containsBundle(String name) {
        return getAllBundleNames().contains(name);
    }

    public boolean containsBundles(List<String> names) {
        return getAllBundleNames().containsAll(names);
    }

    public Plugin findPlugin(String name) {
        for (Plugin plugin : getPlugins()) {
            if (plugin.getPlugin().equals(name)) {
                return plugin;
            }
        }
        return null;
    }

    /** Puts plugin in the place of the one named name, or adds it when there is none. */
    public void replacePlugin(String name, Plugin plugin) {
        List<Plugin> list = getPlugins();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getPlugin().equals(name)) {
                list.set(i, plugin);
                return;
            }
        }
        list.add(plugin);
    }

    /**
     * Takes the bundle fields of plugin into the plugin named name and keeps its own images and
     * strings; adds plugin when there is none of that name.
     */
    public void updatePluginBundle(String name, Plugin plugin) {
        Plugin current = findPlugin(name);
        replacePlugin(name, current == null ? plugin : current.createBundleUpdatedCopy(plugin));
    }

    /** Takes the version and snapshot of other, the manifest this one was brought up to. */
    public void updateVersion(Manifest other) {
        this.version = other.version;
        this.snapshotId = other.snapshotId;
    }

    /** The patch URL from the given RN version to this manifest, null when there is none. */
    public String getDiffUrl(String fromVersion) {
        return diffs == null || fromVersion == null ? null : diffs.get(fromVersion);
    }

    /** True when this manifest's version is above other's (dotted versions compared by part). */
    public boolean isNewer(Manifest other) {
        return compareVersions(version, other == null ? null : other.version) > 0;
    }

    static int compareVersions(String a, String b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        String[] left = a.split("\\.");
        String[] right = b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            long l = i < left.length ? parsePart(left[i]) : 0L;
            long r = i < right.length ? parsePart(right[i]) : 0L;
            if (l != r) {
                return l > r ? 1 : -1;
            }
        }
        return 0;
    }

    private static long parsePart(String part) {
        try {
            return Long.parseLong(part.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    @Override
    public Manifest createCopy() {
        Manifest copy = new Manifest();
        copy.version = version;
        copy.snapshotId = snapshotId;
        copy.assetsBaseURL = assetsBaseURL;
        for (Plugin plugin : getPlugins()) {
            copy.plugins.add(plugin.createCopy());
        }
        copy.bundles.addAll(getBundles());
        if (diffs != null) {
            copy.diffs.putAll(diffs);
        }
        return copy;
    }

    @Override
    public String toString() {
        return "{version: " + version + ", snapshot ID: " + snapshotId + ", bundles: "
                + getAllBundleNames() + '}';
    }
}
