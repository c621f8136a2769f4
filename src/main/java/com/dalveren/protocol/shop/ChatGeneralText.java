package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Wire message of the ChatGeneralText protocol type.
 */
public final class ChatGeneralText extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_DEFAULT_TEXT = "";
    public static final List<Translation> DEFAULT_TRANSLATIONS = Collections.emptyList();

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String default_text;

    @ProtoField(tag = 2, label = Label.REPEATED, messageType = Translation.class)
    public final List<Translation> translations;

    private ChatGeneralText(Builder builder) {
        this.default_text = builder.default_text;
        this.translations = immutableCopyOf(builder.translations);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChatGeneralText)) return false;
        ChatGeneralText o = (ChatGeneralText) other;
        return equals(default_text, o.default_text)
                && equals(translations, o.translations);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (default_text != null ? default_text.hashCode() : 0);
            result = result * 37 + (translations != null ? translations.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatGeneralText> {

        public String default_text;
        public List<Translation> translations;

        public Builder() {
        }

        public Builder(ChatGeneralText message) {
            super(message);
            if (message == null) return;
            this.default_text = message.default_text;
            this.translations = copyOf(message.translations);
        }

        public Builder default_text(String default_text) {
            this.default_text = default_text;
            return this;
        }

        public Builder translations(List<Translation> translations) {
            this.translations = checkForNulls(translations);
            return this;
        }

        @Override
        public ChatGeneralText build() {
            return new ChatGeneralText(this);
        }
    }
}
