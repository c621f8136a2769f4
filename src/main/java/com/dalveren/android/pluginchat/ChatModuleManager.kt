/*
 * Holds the chat plugin's Dagger components in a singleton and exposes build flags and strings
 * that are read lazily. Its init builds the application component from the application and context
 * kept by ChatFeatureProvider, then derives the user component from it.
 */
package com.dalveren.android.pluginchat

import android.app.Application
import com.dalveren.android.pluginchat.dagger.ComponentFactory
import com.dalveren.android.pluginchat.dagger.application.ApplicationComponent
import com.dalveren.android.pluginchat.dagger.application.ApplicationModule
import com.dalveren.android.pluginchat.dagger.application.DaggerApplicationComponent
import com.dalveren.android.pluginchat.dagger.coroutine.CoroutineModule
import com.dalveren.android.pluginchat.dagger.user.UserComponent

object ChatModuleManager {

    lateinit var applicationComponent: ApplicationComponent
    lateinit var userComponent: UserComponent

    init {
        applicationComponent = DaggerApplicationComponent(
                ApplicationModule(
                    application = getApplication(),
                    componentContext = ChatFeatureProvider.chatContext
                ),
            CoroutineModule
        )
        // This comes second because the factory needs the finished application component.
        userComponent = ComponentFactory.createUserComponent(applicationComponent)
    }

    fun getApplication(): Application = ChatFeatureProvider.application

    /**
     * Each value is computed once, on first read, so later changes to the service data are not
     * seen.
     */
    val negatedFlag by lazy(LazyFlagSupplier.NEGATED)
    val flag by lazy(LazyFlagSupplier.POSITIVE)
    val secondString by lazy(LazyStringSupplier.SECONDARY)
    val firstString by lazy(LazyStringSupplier.PRIMARY)

    fun isFlagEnabled() = flag

}
