/*
 * Holds one auto-lock flag whose constructor default is true.
 */
package com.dalveren.react.sdk.bridge.protocol

data class DeviceScreenAutoLockData(
    val isEnabled: Boolean = true
)
