package com.dalveren.android.pluginchat

import com.dalveren.android.pluginchat.dagger.ComponentFactory
import com.dalveren.sdk.event.Event
import com.dalveren.sdk.event.EventObserver

/**
 * Listens to "notifyLoginStatus": the user component keys its stores by the signed-in user, so a
 * login or logout builds it again for the new session.
 */
class NotifyLoginStatusObserver : EventObserver {
    override fun onEvent(event: Event) {
        ChatModuleManager.userComponent = ComponentFactory.createUserComponent(ChatModuleManager.applicationComponent)
    }
}
