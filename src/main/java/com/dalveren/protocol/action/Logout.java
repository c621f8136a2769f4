package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * Wire message of the Logout protocol type.
 */
public final class Logout extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_REQUESTID = "";
    public static final ByteString DEFAULT_DEVICEID = ByteString.EMPTY;
    public static final Long DEFAULT_USERID = 0L;
    public static final String DEFAULT_TOKEN = "";
    public static final String DEFAULT_PASSWD = "";
    public static final String DEFAULT_BK_ACCESS_TOKEN = "";
    public static final String DEFAULT_FB_ACCESS_TOKEN = "";

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 2, type = Datatype.BYTES)
    public final ByteString deviceid;

    @ProtoField(tag = 3, type = Datatype.INT64)
    public final Long userid;

    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String token;

    @ProtoField(tag = 5, type = Datatype.STRING)
    public final String passwd;

    @ProtoField(tag = 6, type = Datatype.STRING)
    public final String bk_access_token;

    @ProtoField(tag = 7, type = Datatype.STRING)
    public final String fb_access_token;

    private Logout(Builder builder) {
        this.requestid = builder.requestid;
        this.deviceid = builder.deviceid;
        this.userid = builder.userid;
        this.token = builder.token;
        this.passwd = builder.passwd;
        this.bk_access_token = builder.bk_access_token;
        this.fb_access_token = builder.fb_access_token;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Logout)) return false;
        Logout o = (Logout) other;
        return equals(requestid, o.requestid)
                && equals(deviceid, o.deviceid)
                && equals(userid, o.userid)
                && equals(token, o.token)
                && equals(passwd, o.passwd)
                && equals(bk_access_token, o.bk_access_token)
                && equals(fb_access_token, o.fb_access_token);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (requestid != null ? requestid.hashCode() : 0);
            result = result * 37 + (deviceid != null ? deviceid.hashCode() : 0);
            result = result * 37 + (userid != null ? userid.hashCode() : 0);
            result = result * 37 + (token != null ? token.hashCode() : 0);
            result = result * 37 + (passwd != null ? passwd.hashCode() : 0);
            result = result * 37 + (bk_access_token != null ? bk_access_token.hashCode() : 0);
            result = result * 37 + (fb_access_token != null ? fb_access_token.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<Logout> {

        public String requestid;
        public ByteString deviceid;
        public Long userid;
        public String token;
        public String passwd;
        public String bk_access_token;
        public String fb_access_token;

        public Builder() {
        }

        public Builder(Logout message) {
            super(message);
            if (message == null) return;
            this.requestid = message.requestid;
            this.deviceid = message.deviceid;
            this.userid = message.userid;
            this.token = message.token;
            this.passwd = message.passwd;
            this.bk_access_token = message.bk_access_token;
            this.fb_access_token = message.fb_access_token;
        }

        public Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        public Builder deviceid(ByteString deviceid) {
            this.deviceid = deviceid;
            return this;
        }

        public Builder userid(Long userid) {
            this.userid = userid;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder passwd(String passwd) {
            this.passwd = passwd;
            return this;
        }

        public Builder bk_access_token(String bk_access_token) {
            this.bk_access_token = bk_access_token;
            return this;
        }

        public Builder fb_access_token(String fb_access_token) {
            this.fb_access_token = fb_access_token;
            return this;
        }

        @Override
        public Logout build() {
            return new Logout(this);
        }
    }
}
