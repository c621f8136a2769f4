/*
 * Carries one string result in a data class extending Jsonable.
 */
package com.dalveren.app.react.protocol

import com.dalveren.navigator.Jsonable

data class PdpDataResponse(val result: String) : Jsonable()
