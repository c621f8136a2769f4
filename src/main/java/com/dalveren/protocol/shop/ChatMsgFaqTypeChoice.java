/*
 * Immutable Wire protobuf message holding two signed 64-bit ids, two unsigned 64-bit ids, a
 * repeated list of Translation messages and an opaque byte payload, each under a fixed wire tag.
 * Callers fill the nested Builder through chained setters, then build() passes the builder to the
 * constructor, which reads its public fields into final fields. A Builder can also be seeded from
 * an existing message to derive a changed one. equals and hashCode depend on all six fields.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class ChatMsgFaqTypeChoice extends Message {
    
    public static final List<Translation> DEFAULT_TEXT = Collections.emptyList();
    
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
     * Unsigned on the wire but held in a signed Long, so values at or above 2^63 read back
     * negative; 2^63 appears as Long.MIN_VALUE. faq_id follows the same rule.
     */
    @ProtoField(
        tag = 3,
        type = Message.Datatype.UINT64
    )
    public final Long type_id;
    @ProtoField(
        label = Label.REPEATED,
        messageType = Translation.class,
        tag = 4
    )
    public final List<Translation> text;
    @ProtoField(
        tag = 5,
        type = Message.Datatype.UINT64
    )
    public final Long faq_id;
    @ProtoField(
        tag = 6,
        type = Message.Datatype.BYTES
    )
    public final ByteString pass_through_data;
    
    static {
        ByteString empty = ByteString.EMPTY;
    }
    
    /**
     * Builder fields are read with no null or range checks, so any field may end up null; only
     * text goes through immutableCopyOf instead of plain assignment.
     */
    public ChatMsgFaqTypeChoice(ChatMsgFaqTypeChoice.Builder builder) {
        super();
        this.user_id = builder.user_id;
        this.shop_id = builder.shop_id;
        this.type_id = builder.type_id;
        this.text = Message.<Translation>immutableCopyOf(builder.text);
        this.faq_id = builder.faq_id;
        this.pass_through_data = builder.pass_through_data;
        this.setBuilder(builder);
    }
    
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof ChatMsgFaqTypeChoice)) {
            return false;
        } else {
            ChatMsgFaqTypeChoice o = (ChatMsgFaqTypeChoice)obj;
            // Fields are compared in declaration order and && stops at the first mismatch; list
            // equality is positional, so the same Translations in another order are unequal.
            return equals(this.user_id, o.user_id) && equals(this.shop_id, o.shop_id) && equals(this.type_id, o.type_id) && equals(this.text, o.text) && equals(this.faq_id, o.faq_id) && equals(this.pass_through_data, o.pass_through_data);
        }
    }
    
    public int hashCode() {
        // The inherited hashCode field is a cache where 0 means not yet computed, so a message
        // whose hash really is 0 recomputes it on every call.
        int result = this.hashCode;
        if (result == 0) {
            int userIdHash = this.user_id != null ? this.user_id.hashCode() : 0;
            result = userIdHash * 37 + (this.shop_id != null ? this.shop_id.hashCode() : 0);
            result = result * 37 + (this.type_id != null ? this.type_id.hashCode() : 0);
            // A null list adds 1 where null scalars add 0, and an empty list also hashes to 1
            // under the List contract. With every field null the running result goes 0, 0, 1, 37,
            // 1369.
            result = result * 37 + (this.text != null ? this.text.hashCode() : 1);
            result = result * 37 + (this.faq_id != null ? this.faq_id.hashCode() : 0);
            result = result * 37 + (this.pass_through_data != null ? this.pass_through_data.hashCode() : 0);
            this.hashCode = result;
        }
        
        return result;
    }
    
    public static final class Builder extends com.squareup.wire.Message.Builder<ChatMsgFaqTypeChoice> {
        
        public Long user_id;
        public Long shop_id;
        public Long type_id;
        public List<Translation> text;
        public Long faq_id;
        public ByteString pass_through_data;
        
        public Builder() {
        }
        
        /**
         * A null message leaves every field null after the base-class call.
         */
        public Builder(ChatMsgFaqTypeChoice message) {
            super(message);
            if (message != null) {
                this.user_id = message.user_id;
                this.shop_id = message.shop_id;
                this.type_id = message.type_id;
                this.text = Message.<Translation>copyOf(message.text);
                this.faq_id = message.faq_id;
                this.pass_through_data = message.pass_through_data;
            }
        }
        
        public ChatMsgFaqTypeChoice.Builder user_id(Long user_id) {
            this.user_id = user_id;
            return this;
        }
        
        public ChatMsgFaqTypeChoice.Builder shop_id(Long shop_id) {
            this.shop_id = shop_id;
            return this;
        }
        
        public ChatMsgFaqTypeChoice.Builder type_id(Long type_id) {
            this.type_id = type_id;
            return this;
        }
        
        public ChatMsgFaqTypeChoice.Builder text(List<Translation> text) {
            this.text = Message.Builder.<Translation>checkForNulls(text);
            return this;
        }
        
        public ChatMsgFaqTypeChoice.Builder faq_id(Long faq_id) {
            this.faq_id = faq_id;
            return this;
        }
        
        public ChatMsgFaqTypeChoice.Builder pass_through_data(ByteString pass_through_data) {
            this.pass_through_data = pass_through_data;
            return this;
        }
        
        public ChatMsgFaqTypeChoice build() {
            return new ChatMsgFaqTypeChoice(this);
        }
    }
}
