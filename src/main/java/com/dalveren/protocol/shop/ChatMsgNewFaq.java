/*
 * Immutable Wire protobuf message combining two signed 64-bit ids, an unsigned 64-bit id, a string
 * and three repeated sub-message lists of ChatMsgNewFaqCategory, ChatMsgFaqTranslationType and
 * ChatMsgFaqChatbotIntent entries. Callers fill the nested Builder through chained setters or by
 * seeding it from an existing message, then build() hands the builder to the constructor, which
 * reads its fields into final fields. The three lists go through immutableCopyOf on the way into
 * the message and copyOf on the way back into a builder, while scalars are assigned directly.
 * equals and hashCode cover all seven fields.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ChatMsgNewFaq extends Message {
    
    /**
     * Each of these three constants is an immutable shared empty list; adding to one throws
     * UnsupportedOperationException.
     */
    public static final List<ChatMsgNewFaqCategory> DEFAULT_CATEGORIES = Collections.emptyList();
    public static final List<ChatMsgFaqTranslationType> DEFAULT_OTHER_FAQ_TYPES = Collections.emptyList();
    public static final List<ChatMsgFaqChatbotIntent> DEFAULT_INTENT = Collections.emptyList();
    
    private static final long serialVersionUID = 0L;
    @ProtoField(
        tag = 1,
        type = Message.Datatype.INT64
    )
    public final Long user_id;
    @ProtoField(
        tag = 2,
        type = Message.Datatype.INT64
    )
    public final Long shop_id;
    /**
     * Unsigned on the wire but stored in a signed Long, so ids at or above 2^63 read back as
     * negative numbers.
     */
    @ProtoField(
        tag = 3,
        type = Message.Datatype.UINT64
    )
    public final Long faq_id;
    @ProtoField(
        tag = 4,
        type = Message.Datatype.STRING
    )
    public final String opening;
    @ProtoField(
        label = Label.REPEATED,
        messageType = ChatMsgNewFaqCategory.class,
        tag = 5
    )
    public final List<ChatMsgNewFaqCategory> categories;
    @ProtoField(
        label = Label.REPEATED,
        messageType = ChatMsgFaqTranslationType.class,
        tag = 6
    )
    public final List<ChatMsgFaqTranslationType> other_faq_types;
    @ProtoField(
        label = Label.REPEATED,
        messageType = ChatMsgFaqChatbotIntent.class,
        tag = 7
    )
    public final List<ChatMsgFaqChatbotIntent> intent;
    
    /**
     * No field is checked, so scalars may stay null; the three lists are wrapped by
     * immutableCopyOf before the builder is handed to the base class last.
     */
    public ChatMsgNewFaq(ChatMsgNewFaq.Builder builder) {
        super();
        this.user_id = builder.user_id;
        this.shop_id = builder.shop_id;
        this.faq_id = builder.faq_id;
        this.opening = builder.opening;
        this.categories = Message.<ChatMsgNewFaqCategory>immutableCopyOf(builder.categories);
        this.other_faq_types = Message.<ChatMsgFaqTranslationType>immutableCopyOf(builder.other_faq_types);
        this.intent = Message.<ChatMsgFaqChatbotIntent>immutableCopyOf(builder.intent);
        this.setBuilder(builder);
    }
    
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof ChatMsgNewFaq)) {
            return false;
        } else {
            ChatMsgNewFaq o = (ChatMsgNewFaq)obj;
            // && stops at the first differing field; each list compares element by element in
            // order, so the same categories reordered make two messages unequal.
            return equals(this.user_id, o.user_id) && equals(this.shop_id, o.shop_id) && equals(this.faq_id, o.faq_id) && equals(this.opening, o.opening) && equals(this.categories, o.categories) && equals(this.other_faq_types, o.other_faq_types) && equals(this.intent, o.intent);
        }
    }
    
    public int hashCode() {
        // The inherited hashCode field caches the result, with 0 meaning not yet computed, so a
        // hash that truly is 0 is recomputed on each call.
        int result = this.hashCode;
        if (result == 0) {
            int userIdHash = this.user_id != null ? this.user_id.hashCode() : 0;
            result = userIdHash * 37 + (this.shop_id != null ? this.shop_id.hashCode() : 0);
            result = result * 37 + (this.faq_id != null ? this.faq_id.hashCode() : 0);
            result = result * 37 + (this.opening != null ? this.opening.hashCode() : 0);
            // Null lists add 1 where null scalars add 0, and an empty list also hashes to 1. With
            // all fields null the running result goes 0, 0, 0, 1, 38, 1407, since 38 * 37 + 1 =
            // 1407.
            result = result * 37 + (this.categories != null ? this.categories.hashCode() : 1);
            result = result * 37 + (this.other_faq_types != null ? this.other_faq_types.hashCode() : 1);
            result = result * 37 + (this.intent != null ? this.intent.hashCode() : 1);
            this.hashCode = result;
        }
        
        return result;
    }
    
    public static final class Builder extends com.squareup.wire.Message.Builder<ChatMsgNewFaq> {
        
        public Long user_id;
        public Long shop_id;
        public Long faq_id;
        public String opening;
        public List<ChatMsgNewFaqCategory> categories;
        public List<ChatMsgFaqTranslationType> other_faq_types;
        public List<ChatMsgFaqChatbotIntent> intent;
        
        public Builder() {
        }
        
        /**
         * Scalars are assigned directly but lists go through copyOf; a null message leaves every
         * field null.
         */
        public Builder(ChatMsgNewFaq message) {
            super(message);
            if (message != null) {
                this.user_id = message.user_id;
                this.shop_id = message.shop_id;
                this.faq_id = message.faq_id;
                this.opening = message.opening;
                this.categories = Message.<ChatMsgNewFaqCategory>copyOf(message.categories);
                this.other_faq_types = Message.<ChatMsgFaqTranslationType>copyOf(message.other_faq_types);
                this.intent = Message.<ChatMsgFaqChatbotIntent>copyOf(message.intent);
            }
        }
        
        public ChatMsgNewFaq.Builder user_id(Long user_id) {
            this.user_id = user_id;
            return this;
        }
        
        public ChatMsgNewFaq.Builder shop_id(Long shop_id) {
            this.shop_id = shop_id;
            return this;
        }
        
        public ChatMsgNewFaq.Builder faq_id(Long faq_id) {
            this.faq_id = faq_id;
            return this;
        }
        
        public ChatMsgNewFaq.Builder opening(String opening) {
            this.opening = opening;
            return this;
        }
        
        /**
         * Each list setter replaces the previous list and passes the new one through checkForNulls
         * first.
         */
        public ChatMsgNewFaq.Builder categories(List<ChatMsgNewFaqCategory> categories) {
            this.categories = Message.Builder.<ChatMsgNewFaqCategory>checkForNulls(categories);
            return this;
        }
        
        public ChatMsgNewFaq.Builder other_faq_types(List<ChatMsgFaqTranslationType> other_faq_types) {
            this.other_faq_types = Message.Builder.<ChatMsgFaqTranslationType>checkForNulls(other_faq_types);
            return this;
        }
        
        public ChatMsgNewFaq.Builder intent(List<ChatMsgFaqChatbotIntent> intent) {
            this.intent = Message.Builder.<ChatMsgFaqChatbotIntent>checkForNulls(intent);
            return this;
        }
        
        /**
         * Every call makes a new message from the current builder values, so one builder can
         * produce several messages.
         */
        public ChatMsgNewFaq build() {
            return new ChatMsgNewFaq(this);
        }
    }
}
