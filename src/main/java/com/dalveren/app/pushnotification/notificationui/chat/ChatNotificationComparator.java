/*
 * Orders NotificationCompat.MessagingStyle.Message items by ascending timestamp; comparing any
 * other element type throws ClassCastException.
 */
package com.dalveren.app.pushnotification.notificationui.chat;

import androidx.core.app.NotificationCompat;

import java.util.Comparator;

public final class ChatNotificationComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t2) {
        return Long.compare(((NotificationCompat.MessagingStyle.Message) t).getTimestamp(), ((NotificationCompat.MessagingStyle.Message) t2).getTimestamp());
    }
}
