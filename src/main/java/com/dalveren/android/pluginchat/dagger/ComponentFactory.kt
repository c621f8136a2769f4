package com.dalveren.android.pluginchat.dagger

import android.app.Activity
import com.dalveren.android.pluginchat.ChatModuleManager
import com.dalveren.android.pluginchat.dagger.activity.ActivityDependencies
import com.dalveren.android.pluginchat.dagger.application.ApplicationComponent
import com.dalveren.android.pluginchat.dagger.chat.ChatComponent
import com.dalveren.android.pluginchat.dagger.chat.DaggerChatComponent
import com.dalveren.android.pluginchat.dagger.chatsetting.ChatSettingComponent
import com.dalveren.android.pluginchat.dagger.chatsetting.DaggerChatSettingComponent
import com.dalveren.android.pluginchat.dagger.offer.DaggerOfferComponent
import com.dalveren.android.pluginchat.dagger.offer.OfferComponent
import com.dalveren.android.pluginchat.dagger.user.DaggerUserComponent
import com.dalveren.android.pluginchat.dagger.user.UserComponent
import com.dalveren.android.pluginchat.dagger.user.UserScopeHelper
import com.dalveren.android.pluginchat.ui.base.BaseActivity2

object ComponentFactory {

    fun createUserComponent(applicationComponent: ApplicationComponent): UserComponent {
        return DaggerUserComponent.builder()
            .userScopeHelper(UserScopeHelper)
            .applicationComponent(applicationComponent)
            .build()
    }

    fun createChatComponent(activity: BaseActivity2<*>): ChatComponent {
        // ChatModuleManager.userComponent must already be set up before any activity-scoped
        // component is built here.
        val userComponent = ChatModuleManager.userComponent
        return DaggerChatComponent.builder()
            .userComponent(userComponent)
            .activityDependencies(ActivityDependencies(activity, activity))
            .build()
    }

    fun createOfferPopupComponent(activity: Activity): OfferComponent {
        val userComponent = ChatModuleManager.userComponent
        return DaggerOfferComponent.builder()
            .userComponent(userComponent)
            .activityDependencies(ActivityDependencies(activity, null))
            .build()
    }

    fun createChatSettingComponent(activity: BaseActivity2<*>): ChatSettingComponent {
        val userComponent = ChatModuleManager.userComponent
        return DaggerChatSettingComponent.builder()
            .userComponent(userComponent)
            .activityDependencies(ActivityDependencies(activity, activity))
            .build()
    }

}
