/*
 * Pairs a callback name with an on or off flag. Both are required and have no defaults.
 */
package com.dalveren.app.data.store.setting

data class CallbackToggle(
    val callbackName: String,
    val enabled: Boolean
)
