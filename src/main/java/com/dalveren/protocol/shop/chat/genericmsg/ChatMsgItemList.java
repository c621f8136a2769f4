package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Wire message of the ChatMsgItemList protocol type.
 */
public final class ChatMsgItemList extends Message {

    private static final long serialVersionUID = 0L;

    public static final List<ChatProductInfo> DEFAULT_CHAT_PRODUCT_INFOS = Collections.emptyList();
    public static final String DEFAULT_ABTEST = "";
    public static final String DEFAULT_ITEM_LABEL = "";
    public static final String DEFAULT_LANDING_PAGE_URL = "";
    public static final Long DEFAULT_SHOP_ID = 0L;

    @ProtoField(tag = 1, label = Label.REPEATED, messageType = ChatProductInfo.class)
    public final List<ChatProductInfo> chat_product_infos;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String abtest;

    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String item_label;

    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String landing_page_url;

    @ProtoField(tag = 5, type = Datatype.INT64)
    public final Long shop_id;

    private ChatMsgItemList(Builder builder) {
        this.chat_product_infos = immutableCopyOf(builder.chat_product_infos);
        this.abtest = builder.abtest;
        this.item_label = builder.item_label;
        this.landing_page_url = builder.landing_page_url;
        this.shop_id = builder.shop_id;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChatMsgItemList)) return false;
        ChatMsgItemList o = (ChatMsgItemList) other;
        return equals(chat_product_infos, o.chat_product_infos)
                && equals(abtest, o.abtest)
                && equals(item_label, o.item_label)
                && equals(landing_page_url, o.landing_page_url)
                && equals(shop_id, o.shop_id);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (chat_product_infos != null ? chat_product_infos.hashCode() : 1);
            result = result * 37 + (abtest != null ? abtest.hashCode() : 0);
            result = result * 37 + (item_label != null ? item_label.hashCode() : 0);
            result = result * 37 + (landing_page_url != null ? landing_page_url.hashCode() : 0);
            result = result * 37 + (shop_id != null ? shop_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatMsgItemList> {

        public List<ChatProductInfo> chat_product_infos;
        public String abtest;
        public String item_label;
        public String landing_page_url;
        public Long shop_id;

        public Builder() {
        }

        public Builder(ChatMsgItemList message) {
            super(message);
            if (message == null) return;
            this.chat_product_infos = copyOf(message.chat_product_infos);
            this.abtest = message.abtest;
            this.item_label = message.item_label;
            this.landing_page_url = message.landing_page_url;
            this.shop_id = message.shop_id;
        }

        public Builder chat_product_infos(List<ChatProductInfo> chat_product_infos) {
            this.chat_product_infos = checkForNulls(chat_product_infos);
            return this;
        }

        public Builder abtest(String abtest) {
            this.abtest = abtest;
            return this;
        }

        public Builder item_label(String item_label) {
            this.item_label = item_label;
            return this;
        }

        public Builder landing_page_url(String landing_page_url) {
            this.landing_page_url = landing_page_url;
            return this;
        }

        public Builder shop_id(Long shop_id) {
            this.shop_id = shop_id;
            return this;
        }

        @Override
        public ChatMsgItemList build() {
            return new ChatMsgItemList(this);
        }
    }
}
