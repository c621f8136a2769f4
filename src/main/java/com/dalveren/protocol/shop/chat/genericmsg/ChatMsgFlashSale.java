/*
 * Immutable Wire protobuf message describing a flash sale: shop and sale ids, start and end
 * values, a name, a type, a price range, a repeated list of ChatMsgFlashSaleItem messages and a
 * user name. Values enter through the Builder's chained setters, and build() hands the builder to
 * the private constructor, which fixes every field. Builder(message) goes the other way, seeding a
 * builder from an existing message so that a changed copy can be built. equals and hashCode cover
 * all ten fields, and the hash is cached after the first computation.
 */
package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ChatMsgFlashSale extends Message {

    /**
     * Shared empty list, immutable because it comes from Collections.emptyList, given as the
     * default for the repeated item field.
     */
    public static final List<ChatMsgFlashSaleItem> DEFAULT_FLASH_SALE_ITEM_LIST =
            Collections.emptyList();

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.INT64)
    public final Long shop_id;

    @ProtoField(tag = 2, type = Datatype.UINT64)
    public final Long flash_sale_id;

    /**
     * UINT32 values are held in a signed Integer, so anything above Integer.MAX_VALUE reads back
     * negative; end_time and type below are held the same way.
     */
    @ProtoField(tag = 3, type = Datatype.UINT32)
    public final Integer start_time;

    @ProtoField(tag = 4, type = Datatype.UINT32)
    public final Integer end_time;

    @ProtoField(tag = 5, type = Datatype.STRING)
    public final String name;

    @ProtoField(tag = 6, type = Datatype.UINT32)
    public final Integer type;

    /**
     * Both price bounds are signed INT64, and nothing here checks that min_price does not exceed
     * max_price.
     */
    @ProtoField(tag = 7, type = Datatype.INT64)
    public final Long min_price;

    @ProtoField(tag = 8, type = Datatype.INT64)
    public final Long max_price;

    /**
     * Repeated field: each element is a nested message under tag 9, and the list may hold any
     * number of entries, including none.
     */
    @ProtoField(tag = 9, messageType = ChatMsgFlashSaleItem.class, label = Label.REPEATED)
    public final List<ChatMsgFlashSaleItem> flash_sale_item_list;

    @ProtoField(tag = 10, type = Datatype.STRING)
    public final String user_name;

    private ChatMsgFlashSale(Builder builder) {
        this.shop_id = builder.shop_id;
        this.flash_sale_id = builder.flash_sale_id;
        this.start_time = builder.start_time;
        this.end_time = builder.end_time;
        this.name = builder.name;
        this.type = builder.type;
        this.min_price = builder.min_price;
        this.max_price = builder.max_price;
        // Only the repeated field passes through immutableCopyOf; the other fields are boxed
        // numbers or strings and are stored as they are.
        this.flash_sale_item_list = immutableCopyOf(builder.flash_sale_item_list);
        this.user_name = builder.user_name;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChatMsgFlashSale)) return false;
        ChatMsgFlashSale o = (ChatMsgFlashSale) other;
        return equals(shop_id, o.shop_id)
                && equals(flash_sale_id, o.flash_sale_id)
                && equals(start_time, o.start_time)
                && equals(end_time, o.end_time)
                && equals(name, o.name)
                && equals(type, o.type)
                && equals(min_price, o.min_price)
                && equals(max_price, o.max_price)
                && equals(flash_sale_item_list, o.flash_sale_item_list)
                && equals(user_name, o.user_name);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // Zero marks the hash as not yet computed; because the fields are final, a value once
        // stored stays valid.
        if (result == 0) {
            result = shop_id != null ? shop_id.hashCode() : 0;
            result = result * 37 + (flash_sale_id != null ? flash_sale_id.hashCode() : 0);
            result = result * 37 + (start_time != null ? start_time.hashCode() : 0);
            result = result * 37 + (end_time != null ? end_time.hashCode() : 0);
            result = result * 37 + (name != null ? name.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (min_price != null ? min_price.hashCode() : 0);
            result = result * 37 + (max_price != null ? max_price.hashCode() : 0);
            // A null list adds 1 rather than 0 here, the same as an empty list, since an empty
            // List hashes to 1.
            result = result * 37 + (flash_sale_item_list != null ? flash_sale_item_list.hashCode() : 1);
            result = result * 37 + (user_name != null ? user_name.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatMsgFlashSale> {

        public Long shop_id;
        public Long flash_sale_id;
        public Integer start_time;
        public Integer end_time;
        public String name;
        public Integer type;
        public Long min_price;
        public Long max_price;
        public List<ChatMsgFlashSaleItem> flash_sale_item_list;
        public String user_name;

        public Builder() {}

        public Builder(ChatMsgFlashSale message) {
            super(message);
            if (message == null) return;
            this.shop_id = message.shop_id;
            this.flash_sale_id = message.flash_sale_id;
            this.start_time = message.start_time;
            this.end_time = message.end_time;
            this.name = message.name;
            this.type = message.type;
            this.min_price = message.min_price;
            this.max_price = message.max_price;
            // The item list goes through copyOf before the builder holds it, while the scalar
            // fields are taken as they are.
            this.flash_sale_item_list = copyOf(message.flash_sale_item_list);
            this.user_name = message.user_name;
        }

        public Builder shop_id(Long shop_id) {
            this.shop_id = shop_id;
            return this;
        }

        public Builder flash_sale_id(Long flash_sale_id) {
            this.flash_sale_id = flash_sale_id;
            return this;
        }

        public Builder start_time(Integer start_time) {
            this.start_time = start_time;
            return this;
        }

        public Builder end_time(Integer end_time) {
            this.end_time = end_time;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public Builder min_price(Long min_price) {
            this.min_price = min_price;
            return this;
        }

        public Builder max_price(Long max_price) {
            this.max_price = max_price;
            return this;
        }

        public Builder flash_sale_item_list(List<ChatMsgFlashSaleItem> flash_sale_item_list) {
            // Null elements are checked for here, when the list is set, not later in build().
            this.flash_sale_item_list = checkForNulls(flash_sale_item_list);
            return this;
        }

        public Builder user_name(String user_name) {
            this.user_name = user_name;
            return this;
        }

        @Override
        public ChatMsgFlashSale build() {
            return new ChatMsgFlashSale(this);
        }
    }
}
