/*
 * Holds a translated chat text as five optional string fields in a Wire protobuf message: the
 * translated text and its language, a source value with its language, and a target language. The
 * nested Builder gathers values through chaining setters or by copying an existing message, and
 * build() fixes them into final fields. equals and hashCode cover exactly the five fields in tag
 * order, and the computed hash is stored in the inherited hashCode field so later calls reuse it.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ChatTextTranslated extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String translated_text;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String translated_language;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String source;

    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String source_language;

    @ProtoField(tag = 5, type = Message.Datatype.STRING)
    public final String target_language;

    @Override
    public boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }
        if (!(obj instanceof ChatTextTranslated))
        {
            return false;
        }
        ChatTextTranslated r = (ChatTextTranslated) obj;
        // All five must match, with nulls matching only nulls; the && chain stops at the first
        // difference.
        return ((equals(this.translated_text, r.translated_text) && equals(this.translated_language, r.translated_language) && equals(this.source, r.source) && equals(this.source_language, r.source_language) && equals(this.target_language, r.target_language)));
    }

    @Override
    public int hashCode()
    {
        int i = this.hashCode;
        if (i == 0)
        {
            i = 0;
            // With only translated_text set, its String hash h is multiplied by 37 four times in
            // all, giving h times 1874161, and int overflow wraps without error.
            i = (i *= 37) + ((translated_text != null) ? translated_text.hashCode() : 0);
            i = (i *= 37) + ((translated_language != null) ? translated_language.hashCode() : 0);
            i = (i *= 37) + ((source != null) ? source.hashCode() : 0);
            i = (i *= 37) + ((source_language != null) ? source_language.hashCode() : 0);
            i = (i *= 37) + ((target_language != null) ? target_language.hashCode() : 0);
            this.hashCode = i;
        }
        return i;
    }

    public ChatTextTranslated(Builder builder) {
        translated_text = builder.translated_text;
        translated_language = builder.translated_language;
        source = builder.source;
        source_language = builder.source_language;
        target_language = builder.target_language;
        // Lets the Message base class take whatever else the builder carries beyond these five
        // fields.
        setBuilder(builder);
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<ChatTextTranslated>
    {

        public String translated_text;

        public String translated_language;

        public String source;

        public String source_language;

        public String target_language;

        public Builder()
        {
        }

        public Builder(ChatTextTranslated message)
        {
            // super(message) must run first, before the null check; the strings are then shared
            // with the source message rather than copied, and String is immutable so neither side
            // can change them.
            super(message);
            if (message == null)
            {
                return;
            } else
            {
                translated_text = message.translated_text;
                translated_language = message.translated_language;
                source = message.source;
                source_language = message.source_language;
                target_language = message.target_language;
                return;
            }
        }

        public Builder source(String source)
        {
            this.source = source;
            return this;
        }

        public Builder source_language(String source_language)
        {
            this.source_language = source_language;
            return this;
        }

        public Builder target_language(String target_language)
        {
            this.target_language = target_language;
            return this;
        }

        public Builder translated_language(String translated_language)
        {
            this.translated_language = translated_language;
            return this;
        }

        public Builder translated_text(String translated_text)
        {
            this.translated_text = translated_text;
            return this;
        }

        /**
         * No field is required, so build() succeeds even when nothing was set.
         */
        @Override
        public ChatTextTranslated build()
        {
            return new ChatTextTranslated(this);
        }

    }

}
