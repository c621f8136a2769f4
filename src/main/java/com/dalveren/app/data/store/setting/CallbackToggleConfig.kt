/*
 * Wraps a required list of callback toggles. Nothing here stops the same name from appearing
 * twice.
 */
package com.dalveren.app.data.store.setting

data class CallbackToggleConfig(
    val toggles: List<CallbackToggle>
)
