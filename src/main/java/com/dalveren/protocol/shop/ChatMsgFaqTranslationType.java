/*
 * Pairs an integer type id with a list of Translation messages as an immutable Wire protocol
 * buffer message. The nested Builder gathers both values, and build hands it to the private
 * constructor, which keeps an immutable copy of the list. equals and hashCode use both fields.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ChatMsgFaqTranslationType extends Message {

    /**
     * Empty default for the repeated field; this class does not read it.
     */
    public static final List<Translation> DEFAULT_TYPE_TRANSLATION = Collections.emptyList();

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, messageType = Translation.class, label = Label.REPEATED)
    public final List<Translation> type_translation;

    @ProtoField(tag = 2, type = Datatype.INT32)
    public final Integer type_id;

    private ChatMsgFaqTranslationType(Builder builder) {
        super();
        // Because of the copy, later changes to the builder's list do not reach this message.
        this.type_translation = immutableCopyOf(builder.type_translation);
        this.type_id = builder.type_id;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof ChatMsgFaqTranslationType)) return false;
        ChatMsgFaqTranslationType o = (ChatMsgFaqTranslationType) obj;
        return equals(type_translation, o.type_translation)
                && equals(type_id, o.type_id);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // A null list starts the hash at 1, so with type_id also null the result is 1*37+0=37.
            result = type_translation != null ? type_translation.hashCode() : 1;
            result = result * 37 + (type_id != null ? type_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatMsgFaqTranslationType> {

        public List<Translation> type_translation;
        public Integer type_id;

        public Builder() {
            super();
        }

        public Builder(ChatMsgFaqTranslationType message) {
            super(message);
            if (message == null) return;
            this.type_translation = copyOf(message.type_translation);
            this.type_id = message.type_id;
        }

        public Builder type_translation(List<Translation> type_translation) {
            // Rejects a list that contains null elements; the list itself is stored as passed.
            this.type_translation = checkForNulls(type_translation);
            return this;
        }

        public Builder type_id(Integer type_id) {
            this.type_id = type_id;
            return this;
        }

        @Override
        public ChatMsgFaqTranslationType build() {
            return new ChatMsgFaqTranslationType(this);
        }
    }
}
