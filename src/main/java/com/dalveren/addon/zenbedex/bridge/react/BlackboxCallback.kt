package com.dalveren.addon.zenbedex.bridge.react

import com.dalveren.addon.zenbedex.proto.ZenbedexListener
import com.dalveren.addon.zenbedex.proto.ZenbedexResult
import com.dalveren.navigator.JsonConfig
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver

/**
 * Resolves the page's promise with the collected blackbox result as JSON (never rejects).
 */
class BlackboxCallback(private val promiseResolver: PromiseResolver<ZenbedexResult>) : ZenbedexListener {
    override fun onResult(result: ZenbedexResult) {
        promiseResolver.promise.resolve(JsonConfig.gson.toJson(result))
    }
}
