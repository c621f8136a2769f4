/*
 * Forwards get() to the injected Provider<ItemComponent>, so creation and scoping follow that
 * inner provider.
 */
package com.dalveren.android.pluginchat.dagger.user

import com.dalveren.android.pluginchat.data.component.ItemComponent
import javax.inject.Provider

class ItemComponentProvider(
    val component: UserScopeHelper,
    val itemComponentProvider: Provider<ItemComponent>
) : Provider<ItemComponent> {
    override fun get(): ItemComponent {
        return itemComponentProvider.get()
    }
}
