/*
 * Response wrapping a single Boolean result as a Jsonable.
 */
package com.dalveren.react.sdk.bridge.protocol

import com.dalveren.navigator.Jsonable

data class Mmu1at0rDetectionResponse(val result: Boolean) : Jsonable()
