/*
 * Forwards get() to the injected Provider<ItemSnapshotComponent>, so creation and scoping follow
 * that inner provider.
 */
package com.dalveren.android.pluginchat.dagger.user

import com.dalveren.android.pluginchat.domain.interactor.ItemSnapshotComponent
import javax.inject.Provider

class ItemSnapshotComponentProvider(
    val component: UserScopeHelper,
    val itemSnapshotComponentProvider: Provider<ItemSnapshotComponent>
) : Provider<ItemSnapshotComponent> {
    override fun get(): ItemSnapshotComponent {
        return itemSnapshotComponentProvider.get()
    }
}
