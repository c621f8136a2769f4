package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the SetAccount protocol type (command 6, CMD_SET_ACCOUNT): the account's privacy settings; an unset field is left unchanged.
 */
public final class SetAccount extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_REQUESTID = "";
    public static final String DEFAULT_COUNTRY = "";
    public static final Boolean DEFAULT_PRIVATE_ACTIVITY = false;
    public static final Boolean DEFAULT_PRIVATE_LIKES = false;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String country;

    @ProtoField(tag = 3, type = Datatype.BOOL)
    public final Boolean private_activity;

    @ProtoField(tag = 4, type = Datatype.BOOL)
    public final Boolean private_likes;

    private SetAccount(Builder builder) {
        this.requestid = builder.requestid;
        this.country = builder.country;
        this.private_activity = builder.private_activity;
        this.private_likes = builder.private_likes;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof SetAccount)) return false;
        SetAccount o = (SetAccount) other;
        return equals(requestid, o.requestid)
                && equals(country, o.country)
                && equals(private_activity, o.private_activity)
                && equals(private_likes, o.private_likes);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (requestid != null ? requestid.hashCode() : 0);
            result = result * 37 + (country != null ? country.hashCode() : 0);
            result = result * 37 + (private_activity != null ? private_activity.hashCode() : 0);
            result = result * 37 + (private_likes != null ? private_likes.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SetAccount> {

        public String requestid;
        public String country;
        public Boolean private_activity;
        public Boolean private_likes;

        public Builder() {
        }

        public Builder(SetAccount message) {
            super(message);
            if (message == null) return;
            this.requestid = message.requestid;
            this.country = message.country;
            this.private_activity = message.private_activity;
            this.private_likes = message.private_likes;
        }

        public Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        public Builder country(String country) {
            this.country = country;
            return this;
        }

        public Builder private_activity(Boolean private_activity) {
            this.private_activity = private_activity;
            return this;
        }

        public Builder private_likes(Boolean private_likes) {
            this.private_likes = private_likes;
            return this;
        }

        @Override
        public SetAccount build() {
            return new SetAccount(this);
        }
    }
}
