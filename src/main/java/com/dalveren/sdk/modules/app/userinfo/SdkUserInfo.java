package com.dalveren.sdk.modules.app.userinfo;

/** The signed-in user as the SDK sees it. */
public class SdkUserInfo {
    public final String token;
    public final long userId;
    public final long shopId;
    public final String username;
    public final String avatarId;
    public final String portrait;
    public final String nickname;
    public final String phone;
    public final boolean phoneVerified;
    public final String email;
    public final int userStatus;
    public final boolean seller;

    public SdkUserInfo(Builder builder) {
        token = builder.token;
        userId = builder.userId;
        shopId = builder.shopId;
        username = builder.username;
        avatarId = builder.avatarId;
        portrait = builder.portrait;
        nickname = builder.nickname;
        phone = builder.phone;
        phoneVerified = builder.phoneVerified;
        email = builder.email;
        userStatus = builder.userStatus;
        seller = builder.seller;
    }

    public static class Builder {
        public String token;
        public long userId;
        public long shopId;
        public String username;
        public String avatarId;
        public String portrait;
        public String nickname;
        public String phone;
        public boolean phoneVerified;
        public String email;
        public int userStatus;
        public boolean seller;

        public SdkUserInfo build() {
            return new SdkUserInfo(this);
        }
    }
}
