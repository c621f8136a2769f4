package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the ChatMsgVoucher protocol type.
 */
public final class ChatMsgVoucher extends Message {

    private static final long serialVersionUID = 0L;

    public static final Long DEFAULT_SHOP_ID = 0L;
    public static final Long DEFAULT_PROMOTION_ID = 0L;
    public static final String DEFAULT_VOUCHER_CODE = "";
    public static final String DEFAULT_LANDING_PAGE_URL = "";

    @ProtoField(tag = 1, type = Datatype.INT64)
    public final Long shop_id;

    @ProtoField(tag = 2, type = Datatype.INT64)
    public final Long promotion_id;

    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String voucher_code;

    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String landing_page_url;

    private ChatMsgVoucher(Builder builder) {
        this.shop_id = builder.shop_id;
        this.promotion_id = builder.promotion_id;
        this.voucher_code = builder.voucher_code;
        this.landing_page_url = builder.landing_page_url;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChatMsgVoucher)) return false;
        ChatMsgVoucher o = (ChatMsgVoucher) other;
        return equals(shop_id, o.shop_id)
                && equals(promotion_id, o.promotion_id)
                && equals(voucher_code, o.voucher_code)
                && equals(landing_page_url, o.landing_page_url);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (shop_id != null ? shop_id.hashCode() : 0);
            result = result * 37 + (promotion_id != null ? promotion_id.hashCode() : 0);
            result = result * 37 + (voucher_code != null ? voucher_code.hashCode() : 0);
            result = result * 37 + (landing_page_url != null ? landing_page_url.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatMsgVoucher> {

        public Long shop_id;
        public Long promotion_id;
        public String voucher_code;
        public String landing_page_url;

        public Builder() {
        }

        public Builder(ChatMsgVoucher message) {
            super(message);
            if (message == null) return;
            this.shop_id = message.shop_id;
            this.promotion_id = message.promotion_id;
            this.voucher_code = message.voucher_code;
            this.landing_page_url = message.landing_page_url;
        }

        public Builder shop_id(Long shop_id) {
            this.shop_id = shop_id;
            return this;
        }

        public Builder promotion_id(Long promotion_id) {
            this.promotion_id = promotion_id;
            return this;
        }

        public Builder voucher_code(String voucher_code) {
            this.voucher_code = voucher_code;
            return this;
        }

        public Builder landing_page_url(String landing_page_url) {
            this.landing_page_url = landing_page_url;
            return this;
        }

        @Override
        public ChatMsgVoucher build() {
            return new ChatMsgVoucher(this);
        }
    }
}
