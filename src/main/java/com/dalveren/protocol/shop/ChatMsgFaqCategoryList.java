/*
 * Immutable Wire protobuf message that lists FAQ categories for a user and shop. It holds three id
 * fields, a repeated list of Translation titles and a repeated list of ChatMsgNewFaqCategory
 * entries. Builder setters pass each list through checkForNulls. The message constructor stores
 * the lists through immutableCopyOf, and Builder(message) takes them back through copyOf. equals
 * and hashCode cover all five fields in tag order. In the hash, a null list adds 1 rather than 0.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ChatMsgFaqCategoryList extends Message {

    private static final long serialVersionUID = 0L;
    /**
     * These shared empty defaults apply to the two repeated fields. Collections.emptyList is
     * unmodifiable, so one instance can serve all uses.
     */
    public static final List<Translation> DEFAULT_FIXED_TITLE = Collections.<Translation>emptyList();
    public static final List<ChatMsgNewFaqCategory> DEFAULT_CATEGORIES = Collections.<ChatMsgNewFaqCategory>emptyList();

    @ProtoField(tag = 1, type = Datatype.INT64)
    public final Long user_id;

    @ProtoField(tag = 2, type = Datatype.INT64)
    public final Long shop_id;

    @ProtoField(tag = 3, type = Datatype.UINT64)
    public final Long faq_id;

    /**
     * Label.REPEATED turns this field into a list, and messageType names the element class used
     * for each entry.
     */
    @ProtoField(tag = 4, label = Label.REPEATED, messageType = Translation.class)
    public final List<Translation> fixed_title;

    @ProtoField(tag = 5, label = Label.REPEATED, messageType = ChatMsgNewFaqCategory.class)
    public final List<ChatMsgNewFaqCategory> categories;

    public ChatMsgFaqCategoryList(Builder builder)
    {
        this.user_id = builder.user_id;
        this.shop_id = builder.shop_id;
        this.faq_id = builder.faq_id;
        // Both lists pass through immutableCopyOf rather than being assigned directly, unlike the
        // three scalar ids.
        this.fixed_title = immutableCopyOf(builder.fixed_title);
        this.categories = immutableCopyOf(builder.categories);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other)
    {
        if(other == this) return true;
        if(!(other instanceof ChatMsgFaqCategoryList)) return false;
        ChatMsgFaqCategoryList o = (ChatMsgFaqCategoryList)other;
        return equals(user_id, o.user_id) && equals(shop_id, o.shop_id) && equals(faq_id, o.faq_id) && equals(fixed_title, o.fixed_title) && equals(categories, o.categories);
    }

    @Override
    public int hashCode()
    {
        int result = hashCode;
        if(result == 0)
        {
            result = user_id != null ? user_id.hashCode() : 0;
            result = result * 37 + (shop_id != null ? shop_id.hashCode() : 0);
            result = result * 37 + (faq_id != null ? faq_id.hashCode() : 0);
            // A null list contributes 1. By the java.util.List contract an empty list also hashes
            // to 1, so a null list and an empty list make the same contribution. Example: with
            // every field null or empty, the steps give 0, 0, 0, 1, 38.
            result = result * 37 + (fixed_title != null ? fixed_title.hashCode() : 1);
            result = result * 37 + (categories != null ? categories.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatMsgFaqCategoryList>
    {
        public Long user_id;
        public Long shop_id;
        public Long faq_id;
        public List<Translation> fixed_title;
        public List<ChatMsgNewFaqCategory> categories;

        public Builder() {
        }

        public Builder(ChatMsgFaqCategoryList message) {
            super(message);
            // With a null message the ids and both lists stay null.
            if(message == null) return;
            this.user_id = message.user_id;
            this.shop_id = message.shop_id;
            this.faq_id = message.faq_id;
            // copyOf is applied to each list rather than sharing the message's list field
            // directly.
            this.fixed_title = copyOf(message.fixed_title);
            this.categories = copyOf(message.categories);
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

        public Builder fixed_title(List<Translation> fixed_title) {
            // The list goes through checkForNulls before it is stored, so any check applies as the
            // setter is called rather than at build().
            this.fixed_title = checkForNulls(fixed_title);
            return this;
        }

        public Builder categories(List<ChatMsgNewFaqCategory> categories) {
            this.categories = checkForNulls(categories);
            return this;
        }

        @Override
        public ChatMsgFaqCategoryList build()
        {
            return new ChatMsgFaqCategoryList(this);
        }
    }
}
