/*
 * Response carrying a single on/off switch state, sent as Jsonable.
 */
package com.dalveren.app.react.protocol

import com.dalveren.navigator.Jsonable

data class GetTwitterSwitchResponse(val isOn: Boolean) : Jsonable()
