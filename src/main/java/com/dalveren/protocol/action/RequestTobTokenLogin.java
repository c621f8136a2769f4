package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the RequestTobTokenLogin protocol type.
 */
public final class RequestTobTokenLogin extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_REQUESTID = "";
    public static final Long DEFAULT_TIMESTAMP = 0L;
    public static final String DEFAULT_NONCE = "";
    public static final String DEFAULT_CLIENTID = "";
    public static final String DEFAULT_COUNTRY = "";
    public static final String DEFAULT_TOKEN = "";

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 2, type = Datatype.INT64)
    public final Long timestamp;

    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String nonce;

    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String clientid;

    @ProtoField(tag = 5, type = Datatype.STRING)
    public final String country;

    @ProtoField(tag = 6, type = Datatype.STRING)
    public final String token;

    private RequestTobTokenLogin(Builder builder) {
        this.requestid = builder.requestid;
        this.timestamp = builder.timestamp;
        this.nonce = builder.nonce;
        this.clientid = builder.clientid;
        this.country = builder.country;
        this.token = builder.token;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof RequestTobTokenLogin)) return false;
        RequestTobTokenLogin o = (RequestTobTokenLogin) other;
        return equals(requestid, o.requestid)
                && equals(timestamp, o.timestamp)
                && equals(nonce, o.nonce)
                && equals(clientid, o.clientid)
                && equals(country, o.country)
                && equals(token, o.token);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (requestid != null ? requestid.hashCode() : 0);
            result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
            result = result * 37 + (nonce != null ? nonce.hashCode() : 0);
            result = result * 37 + (clientid != null ? clientid.hashCode() : 0);
            result = result * 37 + (country != null ? country.hashCode() : 0);
            result = result * 37 + (token != null ? token.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<RequestTobTokenLogin> {

        public String requestid;
        public Long timestamp;
        public String nonce;
        public String clientid;
        public String country;
        public String token;

        public Builder() {
        }

        public Builder(RequestTobTokenLogin message) {
            super(message);
            if (message == null) return;
            this.requestid = message.requestid;
            this.timestamp = message.timestamp;
            this.nonce = message.nonce;
            this.clientid = message.clientid;
            this.country = message.country;
            this.token = message.token;
        }

        public Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        public Builder timestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder nonce(String nonce) {
            this.nonce = nonce;
            return this;
        }

        public Builder clientid(String clientid) {
            this.clientid = clientid;
            return this;
        }

        public Builder country(String country) {
            this.country = country;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        @Override
        public RequestTobTokenLogin build() {
            return new RequestTobTokenLogin(this);
        }
    }
}
