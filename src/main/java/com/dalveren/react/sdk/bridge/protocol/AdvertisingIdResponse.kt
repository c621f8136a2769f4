/*
 * Response model holding one advertising ID string, extending Jsonable.
 */
package com.dalveren.react.sdk.bridge.protocol

import com.dalveren.navigator.Jsonable

data class AdvertisingIdResponse(
    val advertisingId: String
) : Jsonable()
