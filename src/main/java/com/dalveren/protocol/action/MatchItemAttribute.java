package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the MatchItemAttribute protocol type.
 */
public final class MatchItemAttribute extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_REQUESTID = "";
    public static final Integer DEFAULT_MODELID = 0;
    public static final String DEFAULT_COUNTRY = "";

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 2, type = Datatype.INT32)
    public final Integer modelid;

    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String country;

    private MatchItemAttribute(Builder builder) {
        this.requestid = builder.requestid;
        this.modelid = builder.modelid;
        this.country = builder.country;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof MatchItemAttribute)) return false;
        MatchItemAttribute o = (MatchItemAttribute) other;
        return equals(requestid, o.requestid)
                && equals(modelid, o.modelid)
                && equals(country, o.country);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (requestid != null ? requestid.hashCode() : 0);
            result = result * 37 + (modelid != null ? modelid.hashCode() : 0);
            result = result * 37 + (country != null ? country.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<MatchItemAttribute> {

        public String requestid;
        public Integer modelid;
        public String country;

        public Builder() {
        }

        public Builder(MatchItemAttribute message) {
            super(message);
            if (message == null) return;
            this.requestid = message.requestid;
            this.modelid = message.modelid;
            this.country = message.country;
        }

        public Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        public Builder modelid(Integer modelid) {
            this.modelid = modelid;
            return this;
        }

        public Builder country(String country) {
            this.country = country;
            return this;
        }

        @Override
        public MatchItemAttribute build() {
            return new MatchItemAttribute(this);
        }
    }
}
