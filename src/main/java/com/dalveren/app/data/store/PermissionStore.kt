/*
 * Reports whether a permission was recorded as requested once. It reads a boolean key built from
 * the permission name and defaults to false.
 */
package com.dalveren.app.data.store

import com.dalveren.core.datastore.DataStore

class PermissionStore(
    dataStore: DataStore,
) : com.dalveren.app.util.datastore.DataStore(dataStore) {

    fun hasRequestedPermissionOnce(permission: String): Boolean {
        return mDataStore.getBoolean("${permission}_permissionRequestedOnce_preference", false)
    }
}
