package com.dalveren.plugins.accountfacade.utils

import com.google.gson.JsonObject

/**
 * The JSON tree is rebuilt from the current field values on every read.
 */
abstract class BaseJsonBean {
    val jsonObject: JsonObject
        get() = GsonUtil.GSON.toJsonTree(this).asJsonObject
}
