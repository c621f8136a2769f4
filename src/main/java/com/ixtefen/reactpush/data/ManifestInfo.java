/*
 * Holds manifest metadata that Gson maps from snake_case JSON keys through the SerializedName
 * annotations. Every field is final and is set once, by the constructor or by Gson. createCopy
 * builds a new instance from the same five values.
 */
package com.ixtefen.reactpush.data;

import com.google.gson.annotations.SerializedName;

public final class ManifestInfo implements Copyable<ManifestInfo> {

    @SerializedName("rn_version")
    private final String rnVersion;

    /**
     * The JSON key is "dimensional_manifest_url", while the getter and the constructor parameter
     * call it url.
     */
    @SerializedName("dimensional_manifest_url")
    private final String url;

    @SerializedName("snapshot_id")
    private final String snapshotId;

    @SerializedName("cooldown_time")
    private final String cooldownTime;

    @SerializedName("min_diff_rn_version")
    private final String minDiffRnVersion;

    public final String getCooldownTime() {
        return this.cooldownTime;
    }

    public final String getMinDiffRnVersion() {
        return this.minDiffRnVersion;
    }

    public final String getRnVersion() {
        return this.rnVersion;
    }

    public final String getSnapshotId() {
        return this.snapshotId;
    }

    public final String getUrl() {
        return this.url;
    }

    /**
     * The parameters start with url, not in field declaration order, so positional callers such as
     * createCopy must follow this order.
     */
    public ManifestInfo(String url, String rnVersion, String snapshotId, String cooldownTime, String minDiffRnVersion) {
        this.url = url;
        this.rnVersion = rnVersion;
        this.snapshotId = snapshotId;
        this.cooldownTime = cooldownTime;
        this.minDiffRnVersion = minDiffRnVersion;
    }

    /**
     * Only the version and snapshot ID are printed. The URL, cooldown time and minimum diff
     * version are left out.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{version: ");
        sb.append(this.rnVersion);
        sb.append(", snapshot ID: ");
        sb.append(this.snapshotId);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public ManifestInfo createCopy() {
        return new ManifestInfo(url, rnVersion, snapshotId, cooldownTime, minDiffRnVersion);
    }
}
