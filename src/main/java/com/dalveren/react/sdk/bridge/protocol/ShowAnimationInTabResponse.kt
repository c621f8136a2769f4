/*
 * Response reporting whether an animation is showing in a tab.
 */
package com.dalveren.react.sdk.bridge.protocol

import com.dalveren.navigator.Jsonable

data class ShowAnimationInTabResponse(
    val showing: Boolean
) : Jsonable()
