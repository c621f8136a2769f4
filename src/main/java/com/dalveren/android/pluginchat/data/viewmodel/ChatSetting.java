/*
 * Value object for four chat flags: seller, chat disabled, video chat enabled, and video chat
 * disabled for sellers. equals, hashCode and toString all use every field, so two settings with
 * the same flags compare equal and hash alike.
 */
package com.dalveren.android.pluginchat.data.viewmodel;

public final class ChatSetting {
    public final boolean disableVideoChatSeller;
    public final boolean enableVideoChat;
    public final boolean isChatDisabled;
    public final boolean isSeller;

    public ChatSetting(boolean isSeller, boolean isChatDisabled, boolean enableVideoChat, boolean disableVideoChatSeller) {
        this.isSeller = isSeller;
        this.isChatDisabled = isChatDisabled;
        this.enableVideoChat = enableVideoChat;
        this.disableVideoChatSeller = disableVideoChatSeller;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false.
        if (!(obj instanceof ChatSetting)) {
            return false;
        }
        ChatSetting chatSetting = (ChatSetting) obj;
        return this.isSeller == chatSetting.isSeller && this.isChatDisabled == chatSetting.isChatDisabled && this.enableVideoChat == chatSetting.enableVideoChat && this.disableVideoChatSeller == chatSetting.disableVideoChatSeller;
    }

    @Override
    public int hashCode() {
        // Each boolean counts as 0 or 1 and the four are folded with 31. For
        // (true,false,true,false) the steps give 1, 31, 962 and then 29822. All true gives 30784,
        // so there is no overflow, and the 16 combinations give 16 distinct hashes.
        int result = this.isSeller ? 1 : 0;
        result = (result * 31) + (this.isChatDisabled ? 1 : 0);
        result = (result * 31) + (this.enableVideoChat ? 1 : 0);
        return (result * 31) + (this.disableVideoChatSeller ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("ChatSetting(isSeller=");
        builder.append(this.isSeller);
        builder.append(", isChatDisabled=");
        builder.append(this.isChatDisabled);
        builder.append(", enableVideoChat=");
        builder.append(this.enableVideoChat);
        builder.append(", disableVideoChatSeller=");
        builder.append(this.disableVideoChatSeller);
        builder.append(")");
        return builder.toString();
    }
}
