package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Wire message of the ChatMsgShopCollection protocol type.
 */
public final class ChatMsgShopCollection extends Message {

    private static final long serialVersionUID = 0L;

    public static final Long DEFAULT_SHOP_ID = 0L;
    public static final Long DEFAULT_COLLECTION_ID = 0L;
    public static final String DEFAULT_COLLECTION_IMAGE_URL = "";
    public static final String DEFAULT_COLLECTION_TITLE = "";
    public static final List<ChatProductInfo> DEFAULT_CHAT_PRODUCT_INFOS = Collections.emptyList();

    @ProtoField(tag = 1, type = Datatype.INT64)
    public final Long shop_id;

    @ProtoField(tag = 2, type = Datatype.INT64)
    public final Long collection_id;

    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String collection_image_url;

    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String collection_title;

    @ProtoField(tag = 5, label = Label.REPEATED, messageType = ChatProductInfo.class)
    public final List<ChatProductInfo> chat_product_infos;

    private ChatMsgShopCollection(Builder builder) {
        this.shop_id = builder.shop_id;
        this.collection_id = builder.collection_id;
        this.collection_image_url = builder.collection_image_url;
        this.collection_title = builder.collection_title;
        this.chat_product_infos = immutableCopyOf(builder.chat_product_infos);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChatMsgShopCollection)) return false;
        ChatMsgShopCollection o = (ChatMsgShopCollection) other;
        return equals(shop_id, o.shop_id)
                && equals(collection_id, o.collection_id)
                && equals(collection_image_url, o.collection_image_url)
                && equals(collection_title, o.collection_title)
                && equals(chat_product_infos, o.chat_product_infos);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (shop_id != null ? shop_id.hashCode() : 0);
            result = result * 37 + (collection_id != null ? collection_id.hashCode() : 0);
            result = result * 37 + (collection_image_url != null ? collection_image_url.hashCode() : 0);
            result = result * 37 + (collection_title != null ? collection_title.hashCode() : 0);
            result = result * 37 + (chat_product_infos != null ? chat_product_infos.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatMsgShopCollection> {

        public Long shop_id;
        public Long collection_id;
        public String collection_image_url;
        public String collection_title;
        public List<ChatProductInfo> chat_product_infos;

        public Builder() {
        }

        public Builder(ChatMsgShopCollection message) {
            super(message);
            if (message == null) return;
            this.shop_id = message.shop_id;
            this.collection_id = message.collection_id;
            this.collection_image_url = message.collection_image_url;
            this.collection_title = message.collection_title;
            this.chat_product_infos = copyOf(message.chat_product_infos);
        }

        public Builder shop_id(Long shop_id) {
            this.shop_id = shop_id;
            return this;
        }

        public Builder collection_id(Long collection_id) {
            this.collection_id = collection_id;
            return this;
        }

        public Builder collection_image_url(String collection_image_url) {
            this.collection_image_url = collection_image_url;
            return this;
        }

        public Builder collection_title(String collection_title) {
            this.collection_title = collection_title;
            return this;
        }

        public Builder chat_product_infos(List<ChatProductInfo> chat_product_infos) {
            this.chat_product_infos = checkForNulls(chat_product_infos);
            return this;
        }

        @Override
        public ChatMsgShopCollection build() {
            return new ChatMsgShopCollection(this);
        }
    }
}
