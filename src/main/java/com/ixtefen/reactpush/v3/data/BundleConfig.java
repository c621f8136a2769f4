/*
 * Holds one bundle configuration whose fields Gson fills by their JSON names. From it the code
 * derives the URL of the configs file and a ManifestInfo. The manifest URL inside that
 * ManifestInfo is built only when the config passes isValid. Fields are final, and createCopy
 * rebuilds an instance through the full constructor.
 */
package com.ixtefen.reactpush.v3.data;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.ixtefen.reactpush.PixelDensity;
import com.ixtefen.reactpush.data.Copyable;
import com.ixtefen.reactpush.data.ManifestInfo;
import com.google.gson.annotations.SerializedName;

public class BundleConfig implements Copyable<BundleConfig> {
  @SerializedName("base_url")
  private final String baseUrl;
  @SerializedName("updated_ts")
  private final long updatedTs;
  @SerializedName("updated_at")
  private final String updatedAt;
  @SerializedName("rn_version")
  private final String rnVersion;
  @SerializedName("grayscale")
  private final int grayscale;
  @SerializedName("snapshot_id")
  private final String snapshotId;
  @SerializedName("min_app_version")
  private final int minAppVersion;
  @SerializedName("min_diff_rn_version")
  private final String minDiffRnVersion;

  /**
   * Every field starts at null or zero, so an instance built here and left as it is fails isValid.
   */
  public BundleConfig() {
    baseUrl = null;
    updatedTs = 0L;
    updatedAt = null;
    rnVersion = null;
    grayscale = 0;
    snapshotId = null;
    minAppVersion = 0;
    minDiffRnVersion = null;
  }

  /**
   * baseUrl is joined with no separator added, so it must end with '/'; e.g. base_url "cdn/rn/"
   * gives "cdn/rn/bundle_configs.json".
   */
  public String getBundleConfigsUrl() {
    return baseUrl + "bundle_configs.json";
  }

  public int getGrayscale() {
    return grayscale;
  }

  public int getMinAppVersion() {
    return minAppVersion;
  }

  @Override
  public BundleConfig createCopy() {
    return new BundleConfig(
        baseUrl,
        updatedTs,
        updatedAt,
        rnVersion,
        grayscale,
        snapshotId,
        minAppVersion,
        minDiffRnVersion);
  }

  public String getSnapshotId() {
    return snapshotId;
  }

  /**
   * baseUrl must pass URLUtil.isValidUrl, and rnVersion must be neither null nor empty;
   * getManifestInfo relies on both before it builds a URL.
   */
  public boolean isValid() {
    return URLUtil.isValidUrl(baseUrl) && !TextUtils.isEmpty(rnVersion);
  }

  /**
   * The name is "manifest", appName, the optional variant, the density suffix and rnVersion with
   * dots turned to dashes, joined by dots. E.g. appName "home", an empty variant and rnVersion
   * "0.59.1" give "manifest.home.<suffix>.0-59-1.json" after baseUrl. When the config is invalid,
   * url stays null but a ManifestInfo is still returned with the version fields.
   */
  public ManifestInfo getManifestInfo(BundleInfo reactConfig) {
    String url = null;
    if (isValid()) {
      StringBuilder builder = new StringBuilder("manifest");
      builder.append('.');
      builder.append(reactConfig.appName);
      // variant is read with isEmpty, so it must be non-null; an empty variant drops both its
      // segment and its dot.
      if (!reactConfig.variant.isEmpty()) {
        builder.append('.').append(reactConfig.variant);
      }
      builder.append('.')
          .append(PixelDensity.legacySuffix(reactConfig.density))
          .append('.')
          .append(rnVersion.replace('.', '-'))
          .append(".json");
      url = baseUrl + builder.toString();
    }
    return new ManifestInfo(url, rnVersion, snapshotId, null, minDiffRnVersion);
  }

  public BundleConfig(
      String baseUrl,
      long updatedTs,
      String updatedAt,
      String rnVersion,
      int grayscale,
      String snapshotId,
      int minAppVersion,
      String minDiffRnVersion) {
    this.baseUrl = baseUrl;
    this.updatedTs = updatedTs;
    this.updatedAt = updatedAt;
    this.rnVersion = rnVersion;
    this.grayscale = grayscale;
    this.snapshotId = snapshotId;
    this.minAppVersion = minAppVersion;
    this.minDiffRnVersion = minDiffRnVersion;
  }
}
