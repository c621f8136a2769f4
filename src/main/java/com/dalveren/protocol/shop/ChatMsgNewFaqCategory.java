/*
 * Immutable Wire protobuf message pairing a string title under tag 1 with an unsigned 64-bit id
 * under tag 2. Instances come from the nested Builder's build(), optionally after seeding the
 * builder from an existing category, and equals and hashCode compare both fields.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ChatMsgNewFaqCategory extends Message {
    
    private static final long serialVersionUID = 0L;
    @ProtoField(
        tag = 1,
        type = Message.Datatype.STRING
    )
    public final String title;
    /**
     * The unsigned id is kept in a signed Long, so values at or above 2^63 read back negative.
     */
    @ProtoField(
        tag = 2,
        type = Message.Datatype.UINT64
    )
    public final Long category_id;
    
    public ChatMsgNewFaqCategory(ChatMsgNewFaqCategory.Builder builder) {
        super();
        this.title = builder.title;
        this.category_id = builder.category_id;
        this.setBuilder(builder);
    }
    
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof ChatMsgNewFaqCategory)) {
            return false;
        } else {
            ChatMsgNewFaqCategory o = (ChatMsgNewFaqCategory)obj;
            return equals(this.title, o.title) && equals(this.category_id, o.category_id);
        }
    }
    
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            // Title hash times 37 plus id hash: title "a" (97) with category_id 1 (Long hash 1)
            // gives 3590. Both fields null give 0, which is never cached and is recomputed each
            // call.
            result = (this.title != null ? this.title.hashCode() : 0) * 37;
            result += this.category_id != null ? this.category_id.hashCode() : 0;
            this.hashCode = result;
        }
        
        return result;
    }
    
    public static final class Builder extends com.squareup.wire.Message.Builder<ChatMsgNewFaqCategory> {
        
        public String title;
        public Long category_id;
        
        public Builder() {
        }
        
        /**
         * A null message leaves both fields null after the base-class call.
         */
        public Builder(ChatMsgNewFaqCategory message) {
            super(message);
            if (message != null) {
                this.title = message.title;
                this.category_id = message.category_id;
            }
        }
        
        public ChatMsgNewFaqCategory.Builder title(String title) {
            this.title = title;
            return this;
        }
        
        public ChatMsgNewFaqCategory.Builder category_id(Long category_id) {
            this.category_id = category_id;
            return this;
        }
        
        public ChatMsgNewFaqCategory build() {
            return new ChatMsgNewFaqCategory(this);
        }
    }
}
