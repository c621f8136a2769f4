package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Wire message of the ChatMsgShoppingCart protocol type.
 */
public final class ChatMsgShoppingCart extends Message {

    private static final long serialVersionUID = 0L;

    public static final List<ChatCartItemInfo> DEFAULT_CHAT_CART_ITEM_LIST = Collections.emptyList();
    public static final Long DEFAULT_SHOP_ID = 0L;
    public static final Long DEFAULT_USER_ID = 0L;
    public static final Long DEFAULT_COUNT = 0L;
    public static final Long DEFAULT_ABTEST = 0L;

    @ProtoField(tag = 1, label = Label.REPEATED, messageType = ChatCartItemInfo.class)
    public final List<ChatCartItemInfo> chat_cart_item_list;

    @ProtoField(tag = 2, type = Datatype.INT64)
    public final Long shop_id;

    @ProtoField(tag = 3, type = Datatype.INT64)
    public final Long user_id;

    @ProtoField(tag = 4, type = Datatype.INT64)
    public final Long count;

    @ProtoField(tag = 5, type = Datatype.INT64)
    public final Long abtest;

    private ChatMsgShoppingCart(Builder builder) {
        this.chat_cart_item_list = immutableCopyOf(builder.chat_cart_item_list);
        this.shop_id = builder.shop_id;
        this.user_id = builder.user_id;
        this.count = builder.count;
        this.abtest = builder.abtest;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChatMsgShoppingCart)) return false;
        ChatMsgShoppingCart o = (ChatMsgShoppingCart) other;
        return equals(chat_cart_item_list, o.chat_cart_item_list)
                && equals(shop_id, o.shop_id)
                && equals(user_id, o.user_id)
                && equals(count, o.count)
                && equals(abtest, o.abtest);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (chat_cart_item_list != null ? chat_cart_item_list.hashCode() : 1);
            result = result * 37 + (shop_id != null ? shop_id.hashCode() : 0);
            result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
            result = result * 37 + (count != null ? count.hashCode() : 0);
            result = result * 37 + (abtest != null ? abtest.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatMsgShoppingCart> {

        public List<ChatCartItemInfo> chat_cart_item_list;
        public Long shop_id;
        public Long user_id;
        public Long count;
        public Long abtest;

        public Builder() {
        }

        public Builder(ChatMsgShoppingCart message) {
            super(message);
            if (message == null) return;
            this.chat_cart_item_list = copyOf(message.chat_cart_item_list);
            this.shop_id = message.shop_id;
            this.user_id = message.user_id;
            this.count = message.count;
            this.abtest = message.abtest;
        }

        public Builder chat_cart_item_list(List<ChatCartItemInfo> chat_cart_item_list) {
            this.chat_cart_item_list = checkForNulls(chat_cart_item_list);
            return this;
        }

        public Builder shop_id(Long shop_id) {
            this.shop_id = shop_id;
            return this;
        }

        public Builder user_id(Long user_id) {
            this.user_id = user_id;
            return this;
        }

        public Builder count(Long count) {
            this.count = count;
            return this;
        }

        public Builder abtest(Long abtest) {
            this.abtest = abtest;
            return this;
        }

        @Override
        public ChatMsgShoppingCart build() {
            return new ChatMsgShoppingCart(this);
        }
    }
}
