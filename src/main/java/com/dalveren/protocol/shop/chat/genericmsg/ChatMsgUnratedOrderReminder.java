/*
 * Immutable Wire protobuf message naming a shop, a user, an order by numeric id and by the string
 * ordersn, and a repeated list of 64-bit item values. The Builder collects the fields, running
 * item_list through checkForNulls as it is set, and build() hands the builder to the private
 * constructor, which fixes them in final fields. equals and hashCode cover all five fields, and
 * the hash is cached after first use.
 */
package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ChatMsgUnratedOrderReminder extends Message {

    /**
     * Shared immutable empty list given as the default for item_list.
     */
    public static final List<Long> DEFAULT_ITEM_LIST = Collections.emptyList();

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.INT64)
    public final Long shop_id;

    @ProtoField(tag = 2, type = Datatype.INT64)
    public final Long user_id;

    @ProtoField(tag = 3, type = Datatype.INT64)
    public final Long order_id;

    /**
     * Repeated INT64 field holding zero or more signed 64-bit values in the order given.
     */
    @ProtoField(tag = 4, type = Datatype.INT64, label = Label.REPEATED)
    public final List<Long> item_list;

    @ProtoField(tag = 5, type = Datatype.STRING)
    public final String ordersn;

    private ChatMsgUnratedOrderReminder(Builder builder) {
        this.shop_id = builder.shop_id;
        this.user_id = builder.user_id;
        this.order_id = builder.order_id;
        // Only the list passes through immutableCopyOf; the boxed ids and the string are stored as
        // they are.
        this.item_list = immutableCopyOf(builder.item_list);
        this.ordersn = builder.ordersn;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChatMsgUnratedOrderReminder)) return false;
        ChatMsgUnratedOrderReminder o = (ChatMsgUnratedOrderReminder) other;
        return equals(shop_id, o.shop_id)
                && equals(user_id, o.user_id)
                && equals(order_id, o.order_id)
                && equals(item_list, o.item_list)
                && equals(ordersn, o.ordersn);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = shop_id != null ? shop_id.hashCode() : 0;
            result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
            result = result * 37 + (order_id != null ? order_id.hashCode() : 0);
            // Example: shop_id 1 with everything else null gives 1, then 37, then 1369, then
            // 1369*37+1=50654, whether item_list is null or empty since an empty List hashes to 1,
            // and finally 50654*37=1874198.
            result = result * 37 + (item_list != null ? item_list.hashCode() : 1);
            result = result * 37 + (ordersn != null ? ordersn.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatMsgUnratedOrderReminder> {

        public Long shop_id;
        public Long user_id;
        public Long order_id;
        public List<Long> item_list;
        public String ordersn;

        public Builder() {
        }

        public Builder(ChatMsgUnratedOrderReminder message) {
            super(message);
            if (message == null) return;
            this.shop_id = message.shop_id;
            this.user_id = message.user_id;
            this.order_id = message.order_id;
            // The list goes through copyOf before the builder holds it; the other fields are taken
            // as they are.
            this.item_list = copyOf(message.item_list);
            this.ordersn = message.ordersn;
        }

        public Builder shop_id(Long shop_id) {
            this.shop_id = shop_id;
            return this;
        }

        public Builder user_id(Long user_id) {
            this.user_id = user_id;
            return this;
        }

        public Builder order_id(Long order_id) {
            this.order_id = order_id;
            return this;
        }

        public Builder item_list(List<Long> item_list) {
            // Null elements are checked for here, when the list is set, rather than in build().
            this.item_list = checkForNulls(item_list);
            return this;
        }

        public Builder ordersn(String ordersn) {
            this.ordersn = ordersn;
            return this;
        }

        @Override
        public ChatMsgUnratedOrderReminder build() {
            return new ChatMsgUnratedOrderReminder(this);
        }
    }
}
