/*
 * Immutable Wire protobuf message holding a repeated list of Translation messages under tag 1 and
 * an opaque byte payload under tag 2. The nested Builder collects the values, and build() passes
 * it to the constructor, which wraps the list with immutableCopyOf. A Builder seeded from an
 * existing message gets the list through copyOf, so a modified prompt can be derived. equals and
 * hashCode depend on both fields.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class ChatMsgLiveAgentPrompt extends Message {
    
    /**
     * Collections.emptyList is immutable, so this one instance can be shared; adding to it throws
     * UnsupportedOperationException.
     */
    public static final List<Translation> DEFAULT_LIVE_AGENT_TEXT = Collections.emptyList();
    
    private static final long serialVersionUID = 0L;
    @ProtoField(
        label = Label.REPEATED,
        messageType = Translation.class,
        tag = 1
    )
    public final List<Translation> live_agent_text;
    @ProtoField(
        tag = 2,
        type = Message.Datatype.BYTES
    )
    public final ByteString pass_through_data;
    
    static {
        ByteString empty = ByteString.EMPTY;
    }
    
    public ChatMsgLiveAgentPrompt(ChatMsgLiveAgentPrompt.Builder builder) {
        super();
        this.live_agent_text = Message.<Translation>immutableCopyOf(builder.live_agent_text);
        this.pass_through_data = builder.pass_through_data;
        this.setBuilder(builder);
    }
    
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof ChatMsgLiveAgentPrompt)) {
            return false;
        } else {
            ChatMsgLiveAgentPrompt o = (ChatMsgLiveAgentPrompt)obj;
            // List equality is element by element in order, so reordered translations make two
            // prompts unequal.
            return equals(this.live_agent_text, o.live_agent_text) && equals(this.pass_through_data, o.pass_through_data);
        }
    }
    
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            // A null list starts the hash at 1, and an empty list also hashes to 1 under the List
            // contract; with no payload either case gives 1 * 37 + 0 = 37.
            result = this.live_agent_text != null ? this.live_agent_text.hashCode() : 1;
            result = result * 37 + (this.pass_through_data != null ? this.pass_through_data.hashCode() : 0);
            this.hashCode = result;
        }
        
        return result;
    }
    
    public static final class Builder extends com.squareup.wire.Message.Builder<ChatMsgLiveAgentPrompt> {
        
        public List<Translation> live_agent_text;
        public ByteString pass_through_data;
        
        public Builder() {
        }
        
        public Builder(ChatMsgLiveAgentPrompt message) {
            super(message);
            if (message != null) {
                this.live_agent_text = Message.<Translation>copyOf(message.live_agent_text);
                this.pass_through_data = message.pass_through_data;
            }
        }
        
        /**
         * Replaces any list set before; the new list passes through checkForNulls first.
         */
        public ChatMsgLiveAgentPrompt.Builder live_agent_text(List<Translation> live_agent_text) {
            this.live_agent_text = Message.Builder.<Translation>checkForNulls(live_agent_text);
            return this;
        }
        
        public ChatMsgLiveAgentPrompt.Builder pass_through_data(ByteString pass_through_data) {
            this.pass_through_data = pass_through_data;
            return this;
        }
        
        public ChatMsgLiveAgentPrompt build() {
            return new ChatMsgLiveAgentPrompt(this);
        }
    }
}
