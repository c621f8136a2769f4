/*
 * Carries the possibly null package name, read from the JSON key packageName.
 */
package com.dalveren.addon.installedchecker.proto

import com.google.gson.annotations.SerializedName

data class AppInstalledParam(
    @SerializedName("packageName") val packageName: String?
)
