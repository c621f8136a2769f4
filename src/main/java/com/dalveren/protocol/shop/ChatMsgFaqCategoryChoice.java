/*
 * Immutable Wire protobuf message that records a chosen FAQ category. It combines user and shop
 * ids, FAQ and category ids, a text string and opaque pass-through bytes. A Builder collects the
 * six values, and build() runs the constructor, which freezes them into final fields and passes
 * the builder to setBuilder. Builder(message) copies an existing message back into a builder for
 * editing. equals, hashCode and the builders all walk the same six fields in tag order. A field
 * added later has to be added to each of them so that equality and hashing stay consistent.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class ChatMsgFaqCategoryChoice extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.INT64)
    public final Long user_id;

    @ProtoField(tag = 2, type = Datatype.INT64)
    public final Long shop_id;

    /**
     * uint64 values are held in a signed Java Long, so any value of 2^63 or more reads as negative
     * here. Compare or print these ids as unsigned, for example with Long.toUnsignedString.
     */
    @ProtoField(tag = 3, type = Datatype.UINT64)
    public final Long faq_id;

    @ProtoField(tag = 4, type = Datatype.UINT64)
    public final Long category_id;

    @ProtoField(tag = 5, type = Datatype.STRING)
    public final String text;

    @ProtoField(tag = 6, type = Datatype.BYTES)
    public final ByteString pass_through_data;

    static {
        // Touches ByteString.EMPTY during class initialization
        ByteString empty = ByteString.EMPTY;
    }

    public ChatMsgFaqCategoryChoice(Builder builder)
    {
        this.user_id = builder.user_id;
        this.shop_id = builder.shop_id;
        this.faq_id = builder.faq_id;
        this.category_id = builder.category_id;
        this.text = builder.text;
        this.pass_through_data = builder.pass_through_data;
        // Runs after every field has been assigned, as the final step of construction.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other)
    {
        // instanceof is false for null and for other types. Fields are compared in tag order, and
        // the first mismatch ends the check.
        if(other == this) return true;
        if(!(other instanceof ChatMsgFaqCategoryChoice)) return false;
        ChatMsgFaqCategoryChoice o = (ChatMsgFaqCategoryChoice)other;
        return equals(user_id, o.user_id) && equals(shop_id, o.shop_id) && equals(faq_id, o.faq_id) && equals(category_id, o.category_id) && equals(text, o.text) && equals(pass_through_data, o.pass_through_data);
    }

    @Override
    public int hashCode()
    {
        int result = hashCode;
        if(result == 0)
        {
            // Each field is folded in with a multiplier of 37, and null contributes 0. Example:
            // shop_id 5 with all other fields null gives 0, 5, 185, 6845, 253265, 9370805.
            // Long.hashCode(5) is 5.
            result = user_id != null ? user_id.hashCode() : 0;
            result = result * 37 + (shop_id != null ? shop_id.hashCode() : 0);
            result = result * 37 + (faq_id != null ? faq_id.hashCode() : 0);
            result = result * 37 + (category_id != null ? category_id.hashCode() : 0);
            result = result * 37 + (text != null ? text.hashCode() : 0);
            result = result * 37 + (pass_through_data != null ? pass_through_data.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatMsgFaqCategoryChoice>
    {
        public Long user_id;
        public Long shop_id;
        public Long faq_id;
        public Long category_id;
        public String text;
        public ByteString pass_through_data;

        public Builder() {
        }

        public Builder(ChatMsgFaqCategoryChoice message) {
            super(message);
            // A null message leaves every builder field null.
            if(message == null) return;
            this.user_id = message.user_id;
            this.shop_id = message.shop_id;
            this.faq_id = message.faq_id;
            this.category_id = message.category_id;
            this.text = message.text;
            this.pass_through_data = message.pass_through_data;
        }

        public Builder user_id(Long user_id) {
            this.user_id = user_id;
            return this;
        }

        public Builder shop_id(Long shop_id) {
            this.shop_id = shop_id;
            return this;
        }

        public Builder faq_id(Long faq_id) {
            this.faq_id = faq_id;
            return this;
        }

        public Builder category_id(Long category_id) {
            this.category_id = category_id;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder pass_through_data(ByteString pass_through_data) {
            this.pass_through_data = pass_through_data;
            return this;
        }

        @Override
        public ChatMsgFaqCategoryChoice build()
        {
            // build() itself performs no checks, so a message can be built with any field left
            // null.
            return new ChatMsgFaqCategoryChoice(this);
        }
    }
}
