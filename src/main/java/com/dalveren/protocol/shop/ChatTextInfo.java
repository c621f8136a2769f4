package com.dalveren.protocol.shop;

import com.dalveren.protocol.action.ChatTextTranslated;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Wire message of the ChatTextInfo protocol type.
 */
public final class ChatTextInfo extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_TEXT = "";
    public static final List<ChatTextTranslated> DEFAULT_OTHER_LANGUAGES_TEXT = Collections.emptyList();

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String text;

    @ProtoField(tag = 2)
    public final ChatTextTranslated translated_text;

    @ProtoField(tag = 3, label = Label.REPEATED, messageType = ChatTextTranslated.class)
    public final List<ChatTextTranslated> other_languages_text;

    private ChatTextInfo(Builder builder) {
        this.text = builder.text;
        this.translated_text = builder.translated_text;
        this.other_languages_text = immutableCopyOf(builder.other_languages_text);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChatTextInfo)) return false;
        ChatTextInfo o = (ChatTextInfo) other;
        return equals(text, o.text)
                && equals(translated_text, o.translated_text)
                && equals(other_languages_text, o.other_languages_text);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (text != null ? text.hashCode() : 0);
            result = result * 37 + (translated_text != null ? translated_text.hashCode() : 0);
            result = result * 37 + (other_languages_text != null ? other_languages_text.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatTextInfo> {

        public String text;
        public ChatTextTranslated translated_text;
        public List<ChatTextTranslated> other_languages_text;

        public Builder() {
        }

        public Builder(ChatTextInfo message) {
            super(message);
            if (message == null) return;
            this.text = message.text;
            this.translated_text = message.translated_text;
            this.other_languages_text = copyOf(message.other_languages_text);
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder translated_text(ChatTextTranslated translated_text) {
            this.translated_text = translated_text;
            return this;
        }

        public Builder other_languages_text(List<ChatTextTranslated> other_languages_text) {
            this.other_languages_text = checkForNulls(other_languages_text);
            return this;
        }

        @Override
        public ChatTextInfo build() {
            return new ChatTextInfo(this);
        }
    }
}
