package com.dalveren.app.pushnotification.notificationui.chat

import android.app.Notification
import androidx.core.app.q
import androidx.core.app.r
import androidx.core.app.v
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.data.store.UserDataStore

class ChatNotificationHelper {
    companion object {
        // Returns the messages of a messaging-style notification, or an empty list
        @Synchronized
        fun getMessages(notification: Notification): List<q.a>{
            // Any failure while reading the style is logged and treated as no messages.
            try{
                val messageStyle = r.d(notification) as? q
                messageStyle?.let {
                    return it.e
                }

            }catch (ex:Exception){
                Logger2.d(ex)
            }
                return emptyList()
        }

        /**
         * The current user's name, empty when unset, is used for both sender values.
         */
        fun createSenderPerson(): v {
            val userNamePref = UserDataStore.getInstance().getUserNamePref()
            var userName = userNamePref.b(userNamePref.b_4, userNamePref.c, "") as String
            val message = v.a()
            message.d = userName
            message.a = userName
            return v(message)
        }
    }
}
