package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * Wire message of the Device protocol type.
 */
public final class Device extends Message {

    private static final long serialVersionUID = 0L;

    public static final ByteString DEFAULT_DEVICEID = ByteString.EMPTY;
    public static final ByteString DEFAULT_PN_TOKEN = ByteString.EMPTY;
    public static final Integer DEFAULT_APPVERSION = 0;
    public static final String DEFAULT_COUNTRY = "";
    public static final String DEFAULT_MACHINE_CODE = "";

    @ProtoField(tag = 1, type = Datatype.BYTES)
    public final ByteString deviceid;

    @ProtoField(tag = 2, type = Datatype.BYTES)
    public final ByteString pn_token;

    @ProtoField(tag = 3, type = Datatype.INT32)
    public final Integer appversion;

    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String country;

    @ProtoField(tag = 5, type = Datatype.STRING)
    public final String machine_code;

    private Device(Builder builder) {
        this.deviceid = builder.deviceid;
        this.pn_token = builder.pn_token;
        this.appversion = builder.appversion;
        this.country = builder.country;
        this.machine_code = builder.machine_code;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Device)) return false;
        Device o = (Device) other;
        return equals(deviceid, o.deviceid)
                && equals(pn_token, o.pn_token)
                && equals(appversion, o.appversion)
                && equals(country, o.country)
                && equals(machine_code, o.machine_code);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (deviceid != null ? deviceid.hashCode() : 0);
            result = result * 37 + (pn_token != null ? pn_token.hashCode() : 0);
            result = result * 37 + (appversion != null ? appversion.hashCode() : 0);
            result = result * 37 + (country != null ? country.hashCode() : 0);
            result = result * 37 + (machine_code != null ? machine_code.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<Device> {

        public ByteString deviceid;
        public ByteString pn_token;
        public Integer appversion;
        public String country;
        public String machine_code;

        public Builder() {
        }

        public Builder(Device message) {
            super(message);
            if (message == null) return;
            this.deviceid = message.deviceid;
            this.pn_token = message.pn_token;
            this.appversion = message.appversion;
            this.country = message.country;
            this.machine_code = message.machine_code;
        }

        public Builder deviceid(ByteString deviceid) {
            this.deviceid = deviceid;
            return this;
        }

        public Builder pn_token(ByteString pn_token) {
            this.pn_token = pn_token;
            return this;
        }

        public Builder appversion(Integer appversion) {
            this.appversion = appversion;
            return this;
        }

        public Builder country(String country) {
            this.country = country;
            return this;
        }

        public Builder machine_code(String machine_code) {
            this.machine_code = machine_code;
            return this;
        }

        @Override
        public Device build() {
            return new Device(this);
        }
    }
}
