/*
 * Immutable request flags choosing whether the status count and the interaction count should be
 * fetched; the no-argument constructor asks for both.
 */
package com.dalveren.friendcommon.status.net.bean;

public final class UpdateFriendStatusRequest {

    public final boolean isGetStatusCount;
    public final boolean isGetInteractionCount;

    public UpdateFriendStatusRequest(boolean isGetStatusCount, boolean isGetInteractionCount) {
        this.isGetStatusCount = isGetStatusCount;
        this.isGetInteractionCount = isGetInteractionCount;
    }

    /**
     * Delegates with (true, true), so new UpdateFriendStatusRequest() equals new
     * UpdateFriendStatusRequest(true, true) and has the same hash.
     */
    public UpdateFriendStatusRequest() {
        this(true, true);
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof com.dalveren.friendcommon.status.net.bean.UpdateFriendStatusRequest) {
            UpdateFriendStatusRequest that = (UpdateFriendStatusRequest)other;
            if (this.isGetStatusCount == that.isGetStatusCount && this.isGetInteractionCount == that.isGetInteractionCount) return true;
        }
        return false;
    }

    /**
     * Combines the flags as status*31 + interaction, so the default request hashes to 32, (true,
     * false) to 31 and (false, false) to 0.
     */
    public int hashCode() {
        int bit = this.isGetStatusCount ? 1 : 0;
        if (bit != 0) {
            bit = 1;
        }

        int result = bit * 31;
        bit = this.isGetInteractionCount ? 1 : 0;
        if (bit != 0) {
            bit = 1;
        }

        return result + bit;
    }

    public String toString() {
        return "UpdateFriendStatusRequest(isGetStatusCount=" + this.isGetStatusCount + ", isGetInteractionCount=" + this.isGetInteractionCount + ")";
    }
}
