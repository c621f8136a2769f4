/*
 * Implements LoginStoreProvider and is built from a login DataStore.
 */
package com.dalveren.app.ui.setting.ForbiddenZone

import com.dalveren.app.data.store.DataStore
import com.dalveren.plugins.forbiddenzone.common.LoginStoreProvider

class LoginStoreForbiddenZoneService(
    loginStore: DataStore,
) : LoginStoreProvider
