package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the SendVmail protocol type.
 */
public final class SendVmail extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_REQUESTID = "";
    public static final String DEFAULT_EMAIL = "";
    public static final String DEFAULT_COUNTRY = "";
    public static final String DEFAULT_CAPTCHA_TOKEN = "";
    public static final Integer DEFAULT_TYPE = 0;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String email;

    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String country;

    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String captcha_token;

    @ProtoField(tag = 5, type = Datatype.INT32)
    public final Integer type;

    private SendVmail(Builder builder) {
        this.requestid = builder.requestid;
        this.email = builder.email;
        this.country = builder.country;
        this.captcha_token = builder.captcha_token;
        this.type = builder.type;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof SendVmail)) return false;
        SendVmail o = (SendVmail) other;
        return equals(requestid, o.requestid)
                && equals(email, o.email)
                && equals(country, o.country)
                && equals(captcha_token, o.captcha_token)
                && equals(type, o.type);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (requestid != null ? requestid.hashCode() : 0);
            result = result * 37 + (email != null ? email.hashCode() : 0);
            result = result * 37 + (country != null ? country.hashCode() : 0);
            result = result * 37 + (captcha_token != null ? captcha_token.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SendVmail> {

        public String requestid;
        public String email;
        public String country;
        public String captcha_token;
        public Integer type;

        public Builder() {
        }

        public Builder(SendVmail message) {
            super(message);
            if (message == null) return;
            this.requestid = message.requestid;
            this.email = message.email;
            this.country = message.country;
            this.captcha_token = message.captcha_token;
            this.type = message.type;
        }

        public Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        public Builder email(String email) {
            this.email = email;
            return this;
        }

        public Builder country(String country) {
            this.country = country;
            return this;
        }

        public Builder captcha_token(String captcha_token) {
            this.captcha_token = captcha_token;
            return this;
        }

        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        @Override
        public SendVmail build() {
            return new SendVmail(this);
        }
    }
}
