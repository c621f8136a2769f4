/*
 * Forwards get() to the injected Provider<ShopUserDetailComponent>, so creation and scoping follow
 * whatever that inner provider does.
 */
package com.dalveren.android.pluginchat.dagger.user

import com.dalveren.android.pluginchat.data.component.ShopUserDetailComponent
import javax.inject.Provider

class ShopUserDetailComponentProvider(
    val component: UserScopeHelper,
    val shopUserDetailComponentProvider: Provider<ShopUserDetailComponent>
) :
    Provider<ShopUserDetailComponent> {
    override fun get(): ShopUserDetailComponent {
        return shopUserDetailComponentProvider.get()
    }
}
