package com.dalveren.app.pushnotification.notificationui.chat;

import androidx.core.app.q;

import java.util.Comparator;

public final class ChatNotificationComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t2) {
        return io.reactivex.plugins.a.f(((q.a) t).b, ((q.a) t2).b);
    }
}
