package com.dalveren.app.database.orm.bean.chatP2P;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A user that the signed-in user blocked (or unblocked), in the order of the server's list.
 */
@DatabaseTable(tableName = "sp_block_user")
public class DBBlockUser {
    @DatabaseField(columnName = "userId", id = true)
    private long userId;
    @DatabaseField(columnName = "blocked")
    private boolean blocked;
    @DatabaseField(columnName = "sequence")
    private int sequence;
    @DatabaseField(columnName = "isChatBlocked")
    private boolean isChatBlocked;
    @DatabaseField(columnName = "blockedAds")
    private boolean blockedAds;
    @DatabaseField(columnName = "blockedAdsExpiration")
    private long blockedAdsExpiration;
    @DatabaseField(columnName = "lastUnBlockAdsTime")
    private long lastUnBlockAdsTime;

    public DBBlockUser() {
    }

    /** The position in the server's block list. */
    public void setIndex(int index) {
        this.sequence = index;
    }

    public void setSortIndex(int index) {
        this.sequence = index;
    }

    public int getIndex() {
        return sequence;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public boolean isIsChatBlocked() {
        return isChatBlocked;
    }

    public void setIsChatBlocked(boolean isChatBlocked) {
        this.isChatBlocked = isChatBlocked;
    }

    public boolean isBlockedAds() {
        return blockedAds;
    }

    public void setBlockedAds(boolean blockedAds) {
        this.blockedAds = blockedAds;
    }

    public long getBlockedAdsExpiration() {
        return blockedAdsExpiration;
    }

    public void setBlockedAdsExpiration(long blockedAdsExpiration) {
        this.blockedAdsExpiration = blockedAdsExpiration;
    }

    public long getLastUnBlockAdsTime() {
        return lastUnBlockAdsTime;
    }

    public void setLastUnBlockAdsTime(long lastUnBlockAdsTime) {
        this.lastUnBlockAdsTime = lastUnBlockAdsTime;
    }
}
