package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Wire message of the ChatMsgFaqCategory protocol type.
 */
public final class ChatMsgFaqCategory extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_TITLE = "";
    public static final List<ChatMsgFaqQuestion> DEFAULT_QUESTIONS = Collections.emptyList();

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String title;

    @ProtoField(tag = 2, label = Label.REPEATED, messageType = ChatMsgFaqQuestion.class)
    public final List<ChatMsgFaqQuestion> questions;

    private ChatMsgFaqCategory(Builder builder) {
        this.title = builder.title;
        this.questions = immutableCopyOf(builder.questions);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChatMsgFaqCategory)) return false;
        ChatMsgFaqCategory o = (ChatMsgFaqCategory) other;
        return equals(title, o.title)
                && equals(questions, o.questions);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (title != null ? title.hashCode() : 0);
            result = result * 37 + (questions != null ? questions.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatMsgFaqCategory> {

        public String title;
        public List<ChatMsgFaqQuestion> questions;

        public Builder() {
        }

        public Builder(ChatMsgFaqCategory message) {
            super(message);
            if (message == null) return;
            this.title = message.title;
            this.questions = copyOf(message.questions);
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder questions(List<ChatMsgFaqQuestion> questions) {
            this.questions = checkForNulls(questions);
            return this;
        }

        @Override
        public ChatMsgFaqCategory build() {
            return new ChatMsgFaqCategory(this);
        }
    }
}
