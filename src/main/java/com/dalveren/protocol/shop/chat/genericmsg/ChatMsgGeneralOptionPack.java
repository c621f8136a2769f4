package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Wire message of the ChatMsgGeneralOptionPack protocol type.
 */
public final class ChatMsgGeneralOptionPack extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_TITLE = "";
    public static final List<ChatMsgGeneralOption> DEFAULT_OPTIONS = Collections.emptyList();

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String title;

    @ProtoField(tag = 2, label = Label.REPEATED, messageType = ChatMsgGeneralOption.class)
    public final List<ChatMsgGeneralOption> options;

    private ChatMsgGeneralOptionPack(Builder builder) {
        this.title = builder.title;
        this.options = immutableCopyOf(builder.options);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChatMsgGeneralOptionPack)) return false;
        ChatMsgGeneralOptionPack o = (ChatMsgGeneralOptionPack) other;
        return equals(title, o.title)
                && equals(options, o.options);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (title != null ? title.hashCode() : 0);
            result = result * 37 + (options != null ? options.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatMsgGeneralOptionPack> {

        public String title;
        public List<ChatMsgGeneralOption> options;

        public Builder() {
        }

        public Builder(ChatMsgGeneralOptionPack message) {
            super(message);
            if (message == null) return;
            this.title = message.title;
            this.options = copyOf(message.options);
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder options(List<ChatMsgGeneralOption> options) {
            this.options = checkForNulls(options);
            return this;
        }

        @Override
        public ChatMsgGeneralOptionPack build() {
            return new ChatMsgGeneralOptionPack(this);
        }
    }
}
