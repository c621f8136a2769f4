/*
 * Status-only reply that Gson writes under the key "status"; it extends Jsonable.
 */
package com.dalveren.addon.datastore.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.Jsonable

class DataStoreResponse(@SerializedName("status") private val status: Int) : Jsonable()
