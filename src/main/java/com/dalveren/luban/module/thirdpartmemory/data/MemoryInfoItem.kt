/*
 * Holds one app's name and memory size; Gson writes them under the keys app_name and memory_size.
 */
package com.dalveren.luban.module.thirdpartmemory.data

import com.google.gson.annotations.SerializedName

data class MemoryInfoItem(
  @SerializedName("app_name") private val appName: String,
  @SerializedName("memory_size") private val memorySize: Int
)
