/*
 * Reads the messages back out of a shown messaging-style notification and builds a Person for the
 * current user from the stored username.
 */
package com.dalveren.app.pushnotification.notificationui.chat

import android.app.Notification
import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.data.store.UserDataStore

class ChatNotificationHelper {
    companion object {
        // Returns the messages of a messaging-style notification, or an empty list
        @Synchronized
        fun getMessages(notification: Notification): List<NotificationCompat.MessagingStyle.Message>{
            try{
                // A notification whose style is not MessagingStyle yields null here and falls
                // through to the empty list; any exception is logged at debug level and also
                // returns the empty list.
                val messageStyle = NotificationCompat.Style.extractStyleFromNotification(notification) as? NotificationCompat.MessagingStyle
                messageStyle?.let {
                    return it.messages
                }

            }catch (ex:Exception){
                Logger2.d(ex)
            }
                return emptyList()
        }

        fun createSenderPerson(): Person {
            val userNamePref = UserDataStore.getInstance().getUsernamePref()
            var userName = userNamePref.b(userNamePref.b_4, userNamePref.c, "") as String
            // The stored username serves as both the key and the display name of the Person, which
            // is used as the user of a rebuilt MessagingStyle.
            val message = Person.Builder()
            message.setKey(userName)
            message.setName(userName)
            return message.build()
        }
    }
}
