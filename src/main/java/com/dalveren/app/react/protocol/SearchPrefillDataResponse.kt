/*
 * Wraps one string result as Jsonable, the same shape as PdpDataResponse.
 */
package com.dalveren.app.react.protocol

import com.dalveren.navigator.Jsonable

data class SearchPrefillDataResponse(val result: String) : Jsonable()
