/*
 * Mutable request body holding two auto-add flags, one for phone contacts and one for the flag
 * serialized as auto_add_fb_friend. Setters change the same fields that equals and hashCode read,
 * so an instance must not be changed while it sits in a hash-based collection, or it will no
 * longer be found there.
 */
package com.dalveren.friendcommon.relation.phone_contact_relation.net.bean;

import com.google.gson.annotations.SerializedName;

public final class UpdateFriendPrivacySettingRequest {

    /**
     * The JSON names come from these annotations, so renaming the Java fields leaves the wire
     * format unchanged, while editing the strings changes it.
     */
    @SerializedName("auto_add_contact_friend")
    private boolean autoAddContactFriend;
    @SerializedName("auto_add_fb_friend")
    private boolean autoAddFbFriends;

    public UpdateFriendPrivacySettingRequest(boolean autoAddContactFriend, boolean autoAddFbFriends) {
        this.autoAddContactFriend = autoAddContactFriend;
        this.autoAddFbFriends = autoAddFbFriends;
    }

    public final boolean getAutoAddContactFriend() {
        return this.autoAddContactFriend;
    }

    public final boolean getAutoAddFbFriends() {
        return this.autoAddFbFriends;
    }

    public final void setAutoAddContactFriend(boolean autoAddContactFriend) {
        this.autoAddContactFriend = autoAddContactFriend;
    }

    public final void setAutoAddFbFriends(boolean autoAddFbFriends) {
        this.autoAddFbFriends = autoAddFbFriends;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof UpdateFriendPrivacySettingRequest) {
            UpdateFriendPrivacySettingRequest that = (UpdateFriendPrivacySettingRequest)other;
            if (this.autoAddContactFriend == that.autoAddContactFriend && this.autoAddFbFriends == that.autoAddFbFriends) return true;
        }
        return false;
    }

    /**
     * Folds the flags as contact*31 + fb: (true, false) gives 31, (false, true) gives 1 and (true,
     * true) gives 32, so all four combinations hash differently.
     */
    public int hashCode() {
        int bit = this.autoAddContactFriend ? 1 : 0;
        if (bit != 0) {
            bit = 1;
        }

        int result = bit * 31;
        bit = this.autoAddFbFriends ? 1 : 0;
        if (bit != 0) {
            bit = 1;
        }

        return result + bit;
    }

    public String toString() {
        return "UpdateFriendPrivacySettingRequest(autoAddContactFriend=" + this.autoAddContactFriend + ", autoAddFbFriends=" + this.autoAddFbFriends + ")";
    }
}
