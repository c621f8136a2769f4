package com.dalveren.app.pushnotification;

import android.content.Intent;

/**
 * Builds a {@link NotificationData}; null strings for the message, thread and notification ids
 * are kept as empty strings.
 */
public class NotificationDataBuilder {
    private final NotificationData data = new NotificationData();

    public static NotificationDataBuilder notificationData() {
        return new NotificationDataBuilder();
    }

    public NotificationDataBuilder withId(int id) {
        data.id = id;
        return this;
    }

    public NotificationDataBuilder ofType(int type) {
        data.type = type;
        return this;
    }

    public NotificationDataBuilder withLaunchIntent(Intent intent) {
        data.intent = intent;
        return this;
    }

    public NotificationDataBuilder withMessage(String message) {
        data.message = message != null ? message : "";
        return this;
    }

    public NotificationDataBuilder withTitle(String title) {
        data.title = title;
        return this;
    }

    public NotificationDataBuilder withImageUrl(String imageUrl) {
        data.imageUrl = imageUrl;
        return this;
    }

    public NotificationDataBuilder withSmallImageUrl(String smallImageUrl) {
        data.smallImageUrl = smallImageUrl;
        return this;
    }

    public NotificationDataBuilder shouldKeepSilent(boolean silent) {
        data.silentMode = silent;
        return this;
    }

    public NotificationDataBuilder shouldStack(boolean stack) {
        data.inGroup = stack;
        return this;
    }

    public NotificationDataBuilder withMetadata(String metadata) {
        data.metadata = metadata;
        return this;
    }

    public NotificationDataBuilder useCustomSound(boolean customSound) {
        data.customSound = customSound;
        return this;
    }

    public NotificationDataBuilder withDynamicRingtoneName(String ringtoneName) {
        data.dynamicRingtoneName = ringtoneName;
        return this;
    }

    public NotificationDataBuilder withChatCreateTime(Long chatCreateTime) {
        data.chatCreateTime = chatCreateTime != null ? chatCreateTime : 0L;
        return this;
    }

    public NotificationDataBuilder withThreadId(String threadId) {
        data.threadId = threadId != null ? threadId : "";
        return this;
    }

    public NotificationDataBuilder withNotiId(String notiId) {
        data.notiId = notiId != null ? notiId : "";
        return this;
    }

    public NotificationDataBuilder withSenderAvatarURL(String avatarUrl) {
        data.avatarUrl = avatarUrl;
        return this;
    }

    public NotificationDataBuilder withPNType(int pnType) {
        data.pnType = pnType;
        return this;
    }

    public NotificationData build() {
        return data;
    }
}
