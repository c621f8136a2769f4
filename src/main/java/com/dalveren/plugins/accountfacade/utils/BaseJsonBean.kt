/*
 * Converts the subclass instance into a Gson JSON object tree.
 */
package com.dalveren.plugins.accountfacade.utils

import com.dalveren.navigator.GsonUtil
import com.google.gson.JsonObject

abstract class BaseJsonBean {
    fun toJsonObject(): JsonObject = GsonUtil.GSON.toJsonTree(this).asJsonObject
}
