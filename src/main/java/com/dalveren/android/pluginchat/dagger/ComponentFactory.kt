/*
 * Builds the dependency-injection components for the user, chat, offer popup and chat settings
 * scopes. The user component is built on the application component and UserScopeHelper.instance.
 * The other three factories read ChatModuleManager.userComponent at call time, so they take
 * whatever user component is current then. Each of the three also wraps the activity in
 * ActivityDependencies.
 */
package com.dalveren.android.pluginchat.dagger

import android.app.Activity
import com.dalveren.android.pluginchat.ChatModuleManager
import com.dalveren.android.pluginchat.dagger.activity.ActivityDependencies
import com.dalveren.android.pluginchat.dagger.application.ApplicationComponent
import com.dalveren.android.pluginchat.dagger.chat.ChatComponent
import com.dalveren.android.pluginchat.dagger.chat.ChatComponentImpl
import com.dalveren.android.pluginchat.dagger.chatsetting.ChatSettingComponent
import com.dalveren.android.pluginchat.dagger.chatsetting.ChatSettingComponentImpl
import com.dalveren.android.pluginchat.dagger.offer.OfferComponentImpl
import com.dalveren.android.pluginchat.dagger.offer.OfferComponent
import com.dalveren.android.pluginchat.dagger.user.UserComponentImpl
import com.dalveren.android.pluginchat.dagger.user.UserComponent
import com.dalveren.android.pluginchat.dagger.user.UserScopeHelper
import com.dalveren.android.pluginchat.ui.base.BaseActivity2

object ComponentFactory {

    fun createUserComponent(applicationComponent: ApplicationComponent): UserComponent {
        return UserComponentImpl.builder()
            .userScopeHelper(UserScopeHelper.instance)
            .applicationComponent(applicationComponent)
            .build()
    }

    /**
     * The BaseActivity2 is passed as both arguments of ActivityDependencies.
     */
    fun createChatComponent(activity: BaseActivity2<*>): ChatComponent {
        val userComponent = ChatModuleManager.userComponent
        return ChatComponentImpl.builder()
            .userComponent(userComponent)
            .activityDependencies(ActivityDependencies(activity, activity))
            .build()
    }

    /**
     * Accepts any Activity and passes null as the second ActivityDependencies argument, unlike the
     * chat and settings factories.
     */
    fun createOfferPopupComponent(activity: Activity): OfferComponent {
        val userComponent = ChatModuleManager.userComponent
        return OfferComponentImpl.builder()
            .userComponent(userComponent)
            .activityDependencies(ActivityDependencies(activity, null))
            .build()
    }

    /**
     * Built the same way as the chat component, but through ChatSettingComponentImpl.
     */
    fun createChatSettingComponent(activity: BaseActivity2<*>): ChatSettingComponent {
        val userComponent = ChatModuleManager.userComponent
        return ChatSettingComponentImpl.builder()
            .userComponent(userComponent)
            .activityDependencies(ActivityDependencies(activity, activity))
            .build()
    }

}
