/*
 * Immutable Wire protobuf message carrying one string under tag 1 and one opaque byte payload
 * under tag 2. It is built through the nested Builder's chained setters and build(), or from a
 * Builder seeded with an existing message. equals and hashCode use both fields, with the hash
 * cached in the base class after first computation.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class ChatMsgLiveAgent extends Message {
    
    private static final long serialVersionUID = 0L;
    @ProtoField(
        tag = 1,
        type = Message.Datatype.STRING
    )
    public final String text;
    @ProtoField(
        tag = 2,
        type = Message.Datatype.BYTES
    )
    public final ByteString pass_through_data;
    
    static {
        ByteString empty = ByteString.EMPTY;
    }
    
    /**
     * Both fields are taken as they are, with no checks, so either may be null.
     */
    public ChatMsgLiveAgent(ChatMsgLiveAgent.Builder builder) {
        super();
        this.text = builder.text;
        this.pass_through_data = builder.pass_through_data;
        this.setBuilder(builder);
    }
    
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof ChatMsgLiveAgent)) {
            return false;
        } else {
            ChatMsgLiveAgent o = (ChatMsgLiveAgent)obj;
            return equals(this.text, o.text) && equals(this.pass_through_data, o.pass_through_data);
        }
    }
    
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            // Text hash times 37 plus payload hash: text "a" (hash 97) with no payload gives 3589.
            // Both fields null gives 0, which is never cached and so is recomputed on each call.
            result = (this.text != null ? this.text.hashCode() : 0) * 37;
            result += this.pass_through_data != null ? this.pass_through_data.hashCode() : 0;
            this.hashCode = result;
        }
        
        return result;
    }
    
    public static final class Builder extends com.squareup.wire.Message.Builder<ChatMsgLiveAgent> {
        
        public String text;
        public ByteString pass_through_data;
        
        public Builder() {
        }
        
        public Builder(ChatMsgLiveAgent message) {
            super(message);
            if (message != null) {
                this.text = message.text;
                this.pass_through_data = message.pass_through_data;
            }
        }
        
        public ChatMsgLiveAgent.Builder text(String text) {
            this.text = text;
            return this;
        }
        
        public ChatMsgLiveAgent.Builder pass_through_data(ByteString pass_through_data) {
            this.pass_through_data = pass_through_data;
            return this;
        }
        
        /**
         * Each call returns a new message, so the builder can be changed and reused afterwards.
         */
        public ChatMsgLiveAgent build() {
            return new ChatMsgLiveAgent(this);
        }
    }
}
