/*
 * Holds one snapshot of chat badge numbers as four immutable ints, with equality and hashing over
 * all four, so snapshots can be compared or used as map keys.
 */
package com.dalveren.friendcommon.external.module;

public final class ChatBadgeCountInfo2 {
    /**
     * Stored as passed; the constructor neither computes it from the other three counts nor checks
     * it against them.
     */
    public final int totalCount;
    public final int unreadChatCount;
    public final int unreadStatusCount;
    public final int unreadInteractionCount;

    public ChatBadgeCountInfo2(int totalCount, int unreadChatCount, int unreadStatusCount, int unreadInteractionCount) {
        this.totalCount = totalCount;
        this.unreadChatCount = unreadChatCount;
        this.unreadStatusCount = unreadStatusCount;
        this.unreadInteractionCount = unreadInteractionCount;
    }

    @Override
    public String toString() {
        return "totalCount:" + this.totalCount + " unreadChatCount:" + this.unreadChatCount + "  unreadStatusCount:" + this.unreadStatusCount + "  unreadInteractionCount:" + this.unreadInteractionCount;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof com.dalveren.friendcommon.external.module.ChatBadgeCountInfo2)) {
            return false;
        } else {
            com.dalveren.friendcommon.external.module.ChatBadgeCountInfo2 info = (com.dalveren.friendcommon.external.module.ChatBadgeCountInfo2) other;
            // Fields are compared one by one and the first mismatch returns false; all four must
            // match for equality.
            if (this.totalCount != info.totalCount) {
                return false;
            } else if (this.unreadChatCount != info.unreadChatCount) {
                return false;
            } else if (this.unreadStatusCount != info.unreadStatusCount) {
                return false;
            } else {
                return this.unreadInteractionCount == info.unreadInteractionCount;
            }
        }
    }

    @Override
    public int hashCode() {
        // Integer.valueOf(x).hashCode() is x, so this folds the four fields with multiplier 31;
        // for 1, 2, 3, 4 it gives 33, then 1026, then 31810, and large values wrap on overflow.
        int result = Integer.valueOf(this.totalCount).hashCode();
        result = result * 31 + Integer.valueOf(this.unreadChatCount).hashCode();
        result = result * 31 + Integer.valueOf(this.unreadStatusCount).hashCode();
        result = result * 31 + Integer.valueOf(this.unreadInteractionCount).hashCode();
        return result;
    }
}
