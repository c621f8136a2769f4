/*
 * Forwards get() to the injected Provider<OfferComponent>, so creation and scoping follow that
 * inner provider.
 */
package com.dalveren.android.pluginchat.dagger.user

import com.dalveren.android.pluginchat.data.component.OfferComponent
import javax.inject.Provider

class OfferComponentProvider(
    val component: UserScopeHelper,
    val offerComponentProvider: Provider<OfferComponent>
) :
    Provider<OfferComponent> {
    override fun get(): OfferComponent {
        return offerComponentProvider.get()
    }
}
