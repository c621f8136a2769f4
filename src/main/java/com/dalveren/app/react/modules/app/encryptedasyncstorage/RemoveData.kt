/*
 * Gson request body for remove; a missing "key" field parses to null.
 */
package com.dalveren.app.react.modules.app.encryptedasyncstorage

import com.google.gson.annotations.SerializedName

data class RemoveData(
    @SerializedName("key") var key: String?
)
