/*
 * Implements the provider's get and post by searching the helper's readers or stores for the first
 * one that claims the request key, then passing a single DataBridgeResult to the callback. Each
 * search runs inside the block given to ThreadUtils.execute, and the callback is invoked from that
 * block.
 */
package com.dalveren.addon.databridge.impl

import com.dalveren.addon.databridge.DataBridgeProvider
import com.dalveren.addon.databridge.proto.DataBridgeRequest2
import com.dalveren.addon.databridge.proto.DataBridgeResult
import com.dalveren.react.sdk.util.ThreadUtils

abstract class AbstractDataBridgeProvider(
    val helper: DataBridgeHelper
) : DataBridgeProvider {
    override fun post(request: DataBridgeRequest2, callback: DataBridgeProvider.DataBridgeCallback) {
        ThreadUtils.execute {
            // The 404 default stands when no store has the key, including when stores is empty.
            var result: DataBridgeResult = DataBridgeResult.Failure(404, "DataBridgeHelper.update(): No such key")
            for (store in helper.stores) {
                if (store.hasKey(request.key)) {
                    val data = store.getJson(request.data)
                    result = if (data != null) {
                        DataBridgeResult.Success(data)
                    } else {
                        DataBridgeResult.Failure(405, "DataBridgeHelper.update(): No such data")
                    }
                    // Stopping at the first match means that a null result there gives 405 even if
                    // a later store also has the key.
                    break
                }
            }
            callback.onResponse(result)
        }
    }

    override fun get(request: DataBridgeRequest2, callback: DataBridgeProvider.DataBridgeCallback) {
        ThreadUtils.execute {
            var result: DataBridgeResult = DataBridgeResult.Failure(404, "DataBridgeHelper.get(): No such key")
            for (reader in helper.readers) {
                if (reader.hasKey(request.key)) {
                    val data = reader.readJson(request.data)
                    result = if (data != null) {
                        DataBridgeResult.Success(data)
                    } else {
                        DataBridgeResult.Failure(405, "DataBridgeHelper.get(): No such data")
                    }
                    break
                }
            }
            callback.onResponse(result)
        }
    }
}
