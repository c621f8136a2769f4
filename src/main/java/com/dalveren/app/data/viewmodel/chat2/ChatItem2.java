package com.dalveren.app.data.viewmodel.chat2;

import java.util.Objects;

/**
 * A row of the chat list: the conversation with its partner (name, avatar, shop badges, status),
 * its last message's preview, time and send status, and its unread and pending offer counts.
 * Two rows are equal when all that they show is equal.
 */
public class ChatItem2 {
    private long pChatId;
    private long userId;
    private long lastMsgId;
    private int lastMsgTime;
    private String timestamp;
    private int offerCount;
    private Long livestreamSessionId;
    /** The partner's account status, as UserData's STATUS_ values (normal until known). */
    private int userStatus = 1;
    private int unreadCount;
    private String username;
    private String avatar;
    private int shopeeVerifiedFlag;
    private String previewText;
    private long itemId;
    private long shopId;
    private long orderId;
    private int previewStatus;
    private String displayName;
    private String maskedUsername;
    private String searchKeyword;
    private boolean shopOfficial;
    private boolean lastMsgDeleted;
    private boolean maskedProfile;

    public long getPChatId() {
        return pChatId;
    }

    public void setPChatId(long pChatId) {
        this.pChatId = pChatId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getLastMsgId() {
        return lastMsgId;
    }

    public void setLastMsgId(long lastMsgId) {
        this.lastMsgId = lastMsgId;
    }

    public int getLastMsgTime() {
        return lastMsgTime;
    }

    public void setLastMsgTime(int lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public int getOfferCount() {
        return offerCount;
    }

    public void setOfferCount(int offerCount) {
        this.offerCount = offerCount;
    }

    public Long getLivestreamSessionId() {
        return livestreamSessionId;
    }

    public void setLivestreamSessionId(Long livestreamSessionId) {
        this.livestreamSessionId = livestreamSessionId;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getShopeeVerifiedFlag() {
        return shopeeVerifiedFlag;
    }

    public void setShopeeVerifiedFlag(int shopeeVerifiedFlag) {
        this.shopeeVerifiedFlag = shopeeVerifiedFlag;
    }

    public String getPreviewText() {
        return previewText;
    }

    public void setPreviewText(String previewText) {
        this.previewText = previewText;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getPreviewStatus() {
        return previewStatus;
    }

    public void setPreviewStatus(int previewStatus) {
        this.previewStatus = previewStatus;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getMaskedUsername() {
        return maskedUsername;
    }

    public void setMaskedUsername(String maskedUsername) {
        this.maskedUsername = maskedUsername;
    }

    public String getSearchKeyword() {
        return searchKeyword;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    public boolean isShopOfficial() {
        return shopOfficial;
    }

    public void setShopOfficial(boolean shopOfficial) {
        this.shopOfficial = shopOfficial;
    }

    public boolean isLastMsgDeleted() {
        return lastMsgDeleted;
    }

    public void setLastMsgDeleted(boolean lastMsgDeleted) {
        this.lastMsgDeleted = lastMsgDeleted;
    }

    public boolean isMaskedProfile() {
        return maskedProfile;
    }

    public void setIsMaskedProfile(boolean maskedProfile) {
        this.maskedProfile = maskedProfile;
    }

    /** The partner's account was deleted. */
    public boolean isUserDeleted() {
        return userStatus == 0;
    }

    /** The partner's account was banned. */
    public boolean isUserBanned() {
        return userStatus == 2;
    }

    /** The partner's shop carries the verified badge. */
    public boolean isShopVerified() {
        return shopeeVerifiedFlag > 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ChatItem2 other = (ChatItem2) o;
        return pChatId == other.pChatId
                && userId == other.userId
                && lastMsgId == other.lastMsgId
                && lastMsgTime == other.lastMsgTime
                && Objects.equals(timestamp, other.timestamp)
                && offerCount == other.offerCount
                && Objects.equals(livestreamSessionId, other.livestreamSessionId)
                && userStatus == other.userStatus
                && unreadCount == other.unreadCount
                && Objects.equals(username, other.username)
                && Objects.equals(avatar, other.avatar)
                && shopeeVerifiedFlag == other.shopeeVerifiedFlag
                && Objects.equals(previewText, other.previewText)
                && itemId == other.itemId
                && shopId == other.shopId
                && orderId == other.orderId
                && previewStatus == other.previewStatus
                && Objects.equals(displayName, other.displayName)
                && Objects.equals(maskedUsername, other.maskedUsername)
                && Objects.equals(searchKeyword, other.searchKeyword)
                && shopOfficial == other.shopOfficial
                && lastMsgDeleted == other.lastMsgDeleted
                && maskedProfile == other.maskedProfile;
    }

    @Override
    public int hashCode() {
        return Objects.hash(pChatId, userId, lastMsgId, lastMsgTime, timestamp, offerCount, livestreamSessionId, userStatus, unreadCount, username, avatar, shopeeVerifiedFlag, previewText, itemId, shopId, orderId, previewStatus, displayName, maskedUsername, searchKeyword, shopOfficial, lastMsgDeleted, maskedProfile);
    }
}
