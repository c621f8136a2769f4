/*
 * Forwards get() to the injected Provider<ModelComponent>, so creation and scoping follow that
 * inner provider.
 */
package com.dalveren.android.pluginchat.dagger.user

import com.dalveren.android.pluginchat.data.component.ModelComponent
import javax.inject.Provider

class ModelComponentProvider(
    val component: UserScopeHelper,
    val modelComponentProvider: Provider<ModelComponent>
) : Provider<ModelComponent> {
    override fun get(): ModelComponent {
        return modelComponentProvider.get()
    }
}
