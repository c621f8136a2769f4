/*
 * Holds a show-or-hide flag and an animation duration that defaults to zero.
 */
package com.dalveren.react.sdk.bridge.protocol

data class ShowHideHomeTabBarRequest(
    val shouldShow: Boolean,
    val animationDurationInMilliSec: Long = 0
)
