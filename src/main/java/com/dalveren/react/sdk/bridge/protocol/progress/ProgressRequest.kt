/*
 * Gson model for a progress request holding an optional "text" string.
 */
package com.dalveren.react.sdk.bridge.protocol.progress

import com.google.gson.annotations.SerializedName

data class ProgressRequest(@SerializedName("text") val text: String?)
