/*
 * Request carrying one integer, num, which has no default value.
 */
package com.dalveren.react.sdk.bridge.protocol

data class LineWrapReq(val num: Int)
