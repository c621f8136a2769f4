/*
 * Implements ForbiddenZoneStoreProvider and is built from a login DataStore and a
 * ForbiddenZoneStore.
 */
package com.dalveren.app.ui.setting.ForbiddenZone

import com.dalveren.app.data.store.DataStore
import com.dalveren.app.data.store.ForbiddenZoneStore
import com.dalveren.plugins.forbiddenzone.common.ForbiddenZoneStoreProvider

class ForbiddenZoneService(
    loginStore: DataStore,
    forbiddenZoneStore: ForbiddenZoneStore
) : ForbiddenZoneStoreProvider
