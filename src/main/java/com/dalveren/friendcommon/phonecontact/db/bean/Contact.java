package com.dalveren.friendcommon.phonecontact.db.bean;

/**
 * A friend from the phone contacts as handed to the app: the user's profile, the name the phone
 * book gives them, the relation and the privacy and masking flags.
 */
public class Contact {
    private final long userId;
    private final String userName;
    private final String shopName;
    private final String portrait;
    private final String contactName;
    private final String phoneNumber;
    private final int relationType;
    private final int chatCounter;
    private final int lastActivityTime;
    private final boolean isSeller;
    private final boolean isPhonePrivate;
    private final boolean isMasked;

    public Contact(long userId, String userName, String shopName, String portrait, String contactName,
                   String phoneNumber, int relationType, int chatCounter, int lastActivityTime,
                   boolean isSeller, boolean isPhonePrivate, boolean isMasked) {
        this.userId = userId;
        this.userName = userName;
        this.shopName = shopName;
        this.portrait = portrait;
        this.contactName = contactName;
        this.phoneNumber = phoneNumber;
        this.relationType = relationType;
        this.chatCounter = chatCounter;
        this.lastActivityTime = lastActivityTime;
        this.isSeller = isSeller;
        this.isPhonePrivate = isPhonePrivate;
        this.isMasked = isMasked;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getShopName() {
        return shopName;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getContactName() {
        return contactName;
    }

    /** The name shown for this contact: the one the phone book gives, null when it has none. */
    public String getDisplayName() {
        return contactName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public int getRelationType() {
        return relationType;
    }

    public int getChatCounter() {
        return chatCounter;
    }

    public int getLastActivityTime() {
        return lastActivityTime;
    }

    public boolean isSeller() {
        return isSeller;
    }

    public boolean isPhonePrivate() {
        return isPhonePrivate;
    }

    public boolean isMasked() {
        return isMasked;
    }
}
