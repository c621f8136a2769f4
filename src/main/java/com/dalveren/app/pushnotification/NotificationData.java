package com.dalveren.app.pushnotification;

import android.content.Intent;

/**
 * One notification to show, built by {@link NotificationDataBuilder}. id and type are the routing
 * type of the push; threadId groups chat messages into one conversation; notiId names the single
 * message so that a later delete request can find it.
 */
public class NotificationData {
    int id;
    int type;
    Intent intent;
    String message = "";
    String title;
    String imageUrl;
    String smallImageUrl;
    boolean silentMode;
    boolean inGroup;
    String metadata;
    boolean customSound;
    String dynamicRingtoneName;
    long chatCreateTime;
    String threadId = "";
    String notiId = "";
    String avatarUrl;
    int pnType;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public Intent getIntent() {
        return intent;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public boolean isSilentMode() {
        return silentMode;
    }

    public boolean isInGroup() {
        return inGroup;
    }

    public String getMetadata() {
        return metadata;
    }

    public boolean useCustomSound() {
        return customSound;
    }

    public String getDynamicRingtoneName() {
        return dynamicRingtoneName;
    }

    public long getChatCreateTime() {
        return chatCreateTime;
    }

    public String getThreadId() {
        return threadId;
    }

    public String getNotiId() {
        return notiId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getPnType() {
        return pnType;
    }
}
