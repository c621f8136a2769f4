package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the NotiTextOfAllLanguages protocol type.
 */
public final class NotiTextOfAllLanguages extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_LANGUAGE = "";
    public static final String DEFAULT_NOTIFICATIONS_FOR_SENDER = "";
    public static final String DEFAULT_NOTIFICATIONS_FOR_SENDER_FORMATTED = "";
    public static final String DEFAULT_NOTIFICATIONS_FOR_RECEIVER = "";
    public static final String DEFAULT_NOTIFICATIONS_FOR_RECEIVER_FORMATTED = "";

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String language;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String notifications_for_sender;

    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String notifications_for_sender_formatted;

    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String notifications_for_receiver;

    @ProtoField(tag = 5, type = Datatype.STRING)
    public final String notifications_for_receiver_formatted;

    private NotiTextOfAllLanguages(Builder builder) {
        this.language = builder.language;
        this.notifications_for_sender = builder.notifications_for_sender;
        this.notifications_for_sender_formatted = builder.notifications_for_sender_formatted;
        this.notifications_for_receiver = builder.notifications_for_receiver;
        this.notifications_for_receiver_formatted = builder.notifications_for_receiver_formatted;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof NotiTextOfAllLanguages)) return false;
        NotiTextOfAllLanguages o = (NotiTextOfAllLanguages) other;
        return equals(language, o.language)
                && equals(notifications_for_sender, o.notifications_for_sender)
                && equals(notifications_for_sender_formatted, o.notifications_for_sender_formatted)
                && equals(notifications_for_receiver, o.notifications_for_receiver)
                && equals(notifications_for_receiver_formatted, o.notifications_for_receiver_formatted);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (language != null ? language.hashCode() : 0);
            result = result * 37 + (notifications_for_sender != null ? notifications_for_sender.hashCode() : 0);
            result = result * 37 + (notifications_for_sender_formatted != null ? notifications_for_sender_formatted.hashCode() : 0);
            result = result * 37 + (notifications_for_receiver != null ? notifications_for_receiver.hashCode() : 0);
            result = result * 37 + (notifications_for_receiver_formatted != null ? notifications_for_receiver_formatted.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<NotiTextOfAllLanguages> {

        public String language;
        public String notifications_for_sender;
        public String notifications_for_sender_formatted;
        public String notifications_for_receiver;
        public String notifications_for_receiver_formatted;

        public Builder() {
        }

        public Builder(NotiTextOfAllLanguages message) {
            super(message);
            if (message == null) return;
            this.language = message.language;
            this.notifications_for_sender = message.notifications_for_sender;
            this.notifications_for_sender_formatted = message.notifications_for_sender_formatted;
            this.notifications_for_receiver = message.notifications_for_receiver;
            this.notifications_for_receiver_formatted = message.notifications_for_receiver_formatted;
        }

        public Builder language(String language) {
            this.language = language;
            return this;
        }

        public Builder notifications_for_sender(String notifications_for_sender) {
            this.notifications_for_sender = notifications_for_sender;
            return this;
        }

        public Builder notifications_for_sender_formatted(String notifications_for_sender_formatted) {
            this.notifications_for_sender_formatted = notifications_for_sender_formatted;
            return this;
        }

        public Builder notifications_for_receiver(String notifications_for_receiver) {
            this.notifications_for_receiver = notifications_for_receiver;
            return this;
        }

        public Builder notifications_for_receiver_formatted(String notifications_for_receiver_formatted) {
            this.notifications_for_receiver_formatted = notifications_for_receiver_formatted;
            return this;
        }

        @Override
        public NotiTextOfAllLanguages build() {
            return new NotiTextOfAllLanguages(this);
        }
    }
}
