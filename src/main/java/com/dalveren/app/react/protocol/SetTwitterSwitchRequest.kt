/*
 * Carries one boolean isOn flag in a plain data class.
 */
package com.dalveren.app.react.protocol

data class SetTwitterSwitchRequest(val isOn: Boolean)
