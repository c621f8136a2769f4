/*
 * Wraps a list of Mapping entries with no version range attached.
 */
package com.dalveren.app.data.store.setting

import com.dalveren.diskusagemanager.data.Mapping

data class RemoteCleanupCallbackConfig(val mappings: List<Mapping>)
