package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * Wire message of the SetUserInfo protocol type.
 */
public final class SetUserInfo extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_REQUESTID = "";
    public static final String DEFAULT_COUNTRY = "";
    public static final ByteString DEFAULT_DEVICEID = ByteString.EMPTY;
    public static final ByteString DEFAULT_PN_TOKEN = ByteString.EMPTY;
    public static final String DEFAULT_MACHINE_CODE = "";
    public static final Integer DEFAULT_APPVERSION = 0;
    public static final String DEFAULT_LANGUAGE = "";
    public static final Long DEFAULT_PN_OPTION = 0L;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String country;

    @ProtoField(tag = 3, type = Datatype.BYTES)
    public final ByteString deviceid;

    @ProtoField(tag = 4, type = Datatype.BYTES)
    public final ByteString pn_token;

    @ProtoField(tag = 5, type = Datatype.STRING)
    public final String machine_code;

    @ProtoField(tag = 6, type = Datatype.INT32)
    public final Integer appversion;

    @ProtoField(tag = 7, type = Datatype.STRING)
    public final String language;

    @ProtoField(tag = 8)
    public final DeviceExt ext;

    /** The push and email notification settings, as the bits of UserInfo's pnOption. */
    @ProtoField(tag = 9, type = Datatype.INT64)
    public final Long pn_option;

    private SetUserInfo(Builder builder) {
        this.requestid = builder.requestid;
        this.country = builder.country;
        this.deviceid = builder.deviceid;
        this.pn_token = builder.pn_token;
        this.machine_code = builder.machine_code;
        this.appversion = builder.appversion;
        this.language = builder.language;
        this.ext = builder.ext;
        this.pn_option = builder.pn_option;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof SetUserInfo)) return false;
        SetUserInfo o = (SetUserInfo) other;
        return equals(requestid, o.requestid)
                && equals(country, o.country)
                && equals(deviceid, o.deviceid)
                && equals(pn_token, o.pn_token)
                && equals(machine_code, o.machine_code)
                && equals(appversion, o.appversion)
                && equals(language, o.language)
                && equals(ext, o.ext)
                && equals(pn_option, o.pn_option);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (requestid != null ? requestid.hashCode() : 0);
            result = result * 37 + (country != null ? country.hashCode() : 0);
            result = result * 37 + (deviceid != null ? deviceid.hashCode() : 0);
            result = result * 37 + (pn_token != null ? pn_token.hashCode() : 0);
            result = result * 37 + (machine_code != null ? machine_code.hashCode() : 0);
            result = result * 37 + (appversion != null ? appversion.hashCode() : 0);
            result = result * 37 + (language != null ? language.hashCode() : 0);
            result = result * 37 + (ext != null ? ext.hashCode() : 0);
            result = result * 37 + (pn_option != null ? pn_option.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SetUserInfo> {

        public String requestid;
        public String country;
        public ByteString deviceid;
        public ByteString pn_token;
        public String machine_code;
        public Integer appversion;
        public String language;
        public DeviceExt ext;
        public Long pn_option;

        public Builder() {
        }

        public Builder(SetUserInfo message) {
            super(message);
            if (message == null) return;
            this.requestid = message.requestid;
            this.country = message.country;
            this.deviceid = message.deviceid;
            this.pn_token = message.pn_token;
            this.machine_code = message.machine_code;
            this.appversion = message.appversion;
            this.language = message.language;
            this.ext = message.ext;
            this.pn_option = message.pn_option;
        }

        public Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        public Builder country(String country) {
            this.country = country;
            return this;
        }

        public Builder deviceid(ByteString deviceid) {
            this.deviceid = deviceid;
            return this;
        }

        public Builder pn_token(ByteString pn_token) {
            this.pn_token = pn_token;
            return this;
        }

        public Builder machine_code(String machine_code) {
            this.machine_code = machine_code;
            return this;
        }

        public Builder appversion(Integer appversion) {
            this.appversion = appversion;
            return this;
        }

        public Builder language(String language) {
            this.language = language;
            return this;
        }

        public Builder ext(DeviceExt ext) {
            this.ext = ext;
            return this;
        }

        public Builder pn_option(Long pn_option) {
            this.pn_option = pn_option;
            return this;
        }

        @Override
        public SetUserInfo build() {
            return new SetUserInfo(this);
        }
    }
}
