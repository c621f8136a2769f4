/*
 * Request body carrying platform version, current snapshot ID and DPI folder under Gson field
 * names.
 */
package com.ixtefen.reactpush.v4.download

import com.google.gson.annotations.SerializedName

internal class ManifestInfoRequest(
    @SerializedName("platform_version") private val platformVersion: Int,
    @SerializedName("snapshot_id") private val snapshotId: String,
    @SerializedName("device_dpi") private val deviceDpi: String
)
