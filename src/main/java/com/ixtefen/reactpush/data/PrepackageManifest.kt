/*
 * Gson model of a prepackage manifest: zips keyed by name with URL and MD5, plus an image string
 * map.
 */
package com.ixtefen.reactpush.data

import com.google.gson.annotations.SerializedName

class PrepackageManifest (
    @field:SerializedName("prepackage_zips")
    val zips: Map<String, ZipFile>,
    @field:SerializedName("image")
    val images: Map<String, String>
) {
    class ZipFile(
        val zipUrl: String,
        val zipMd5: String
    )
}
