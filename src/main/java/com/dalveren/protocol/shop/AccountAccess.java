package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the AccountAccess protocol type.
 */
public final class AccountAccess extends Message {

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_HIDE_LIKES = 0;
    public static final Integer DEFAULT_WALLET_SETTING = 0;
    public static final Integer DEFAULT_WALLET_PROVIDER = 0;
    public static final Integer DEFAULT_SELLER_WHOLESALE_SETTING = 0;
    public static final Boolean DEFAULT_AUTO_TRANSLATION_ENABLED = false;

    @ProtoField(tag = 1, type = Datatype.INT32)
    public final Integer hide_likes;

    @ProtoField(tag = 2, type = Datatype.INT32)
    public final Integer wallet_setting;

    @ProtoField(tag = 3, type = Datatype.INT32)
    public final Integer wallet_provider;

    @ProtoField(tag = 4, type = Datatype.INT32)
    public final Integer seller_wholesale_setting;

    @ProtoField(tag = 5, type = Datatype.BOOL)
    public final Boolean auto_translation_enabled;

    private AccountAccess(Builder builder) {
        this.hide_likes = builder.hide_likes;
        this.wallet_setting = builder.wallet_setting;
        this.wallet_provider = builder.wallet_provider;
        this.seller_wholesale_setting = builder.seller_wholesale_setting;
        this.auto_translation_enabled = builder.auto_translation_enabled;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof AccountAccess)) return false;
        AccountAccess o = (AccountAccess) other;
        return equals(hide_likes, o.hide_likes)
                && equals(wallet_setting, o.wallet_setting)
                && equals(wallet_provider, o.wallet_provider)
                && equals(seller_wholesale_setting, o.seller_wholesale_setting)
                && equals(auto_translation_enabled, o.auto_translation_enabled);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (hide_likes != null ? hide_likes.hashCode() : 0);
            result = result * 37 + (wallet_setting != null ? wallet_setting.hashCode() : 0);
            result = result * 37 + (wallet_provider != null ? wallet_provider.hashCode() : 0);
            result = result * 37 + (seller_wholesale_setting != null ? seller_wholesale_setting.hashCode() : 0);
            result = result * 37 + (auto_translation_enabled != null ? auto_translation_enabled.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<AccountAccess> {

        public Integer hide_likes;
        public Integer wallet_setting;
        public Integer wallet_provider;
        public Integer seller_wholesale_setting;
        public Boolean auto_translation_enabled;

        public Builder() {
        }

        public Builder(AccountAccess message) {
            super(message);
            if (message == null) return;
            this.hide_likes = message.hide_likes;
            this.wallet_setting = message.wallet_setting;
            this.wallet_provider = message.wallet_provider;
            this.seller_wholesale_setting = message.seller_wholesale_setting;
            this.auto_translation_enabled = message.auto_translation_enabled;
        }

        public Builder hide_likes(Integer hide_likes) {
            this.hide_likes = hide_likes;
            return this;
        }

        public Builder wallet_setting(Integer wallet_setting) {
            this.wallet_setting = wallet_setting;
            return this;
        }

        public Builder wallet_provider(Integer wallet_provider) {
            this.wallet_provider = wallet_provider;
            return this;
        }

        public Builder seller_wholesale_setting(Integer seller_wholesale_setting) {
            this.seller_wholesale_setting = seller_wholesale_setting;
            return this;
        }

        public Builder auto_translation_enabled(Boolean auto_translation_enabled) {
            this.auto_translation_enabled = auto_translation_enabled;
            return this;
        }

        @Override
        public AccountAccess build() {
            return new AccountAccess(this);
        }
    }
}
