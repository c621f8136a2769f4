package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the CheckVcode protocol type (command 16, CMD_CHECK_VCODE): submits an OTP.
 */
public final class CheckVcode extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_REQUESTID = "";
    public static final String DEFAULT_COUNTRY = "";
    public static final String DEFAULT_PHONE = "";
    public static final String DEFAULT_VCODE = "";
    public static final String DEFAULT_OTP_SEED = "";
    public static final Integer DEFAULT_OPERATION = 0;
    public static final String DEFAULT_M_TOKEN = "";
    public static final Integer DEFAULT_APPVERSION = 0;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String country;

    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String phone;

    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String vcode;

    @ProtoField(tag = 5, type = Datatype.STRING)
    public final String otp_seed;

    @ProtoField(tag = 6, type = Datatype.INT32)
    public final Integer operation;

    @ProtoField(tag = 7, type = Datatype.STRING)
    public final String m_token;

    @ProtoField(tag = 8, type = Datatype.INT32)
    public final Integer appversion;

    private CheckVcode(Builder builder) {
        this.requestid = builder.requestid;
        this.country = builder.country;
        this.phone = builder.phone;
        this.vcode = builder.vcode;
        this.otp_seed = builder.otp_seed;
        this.operation = builder.operation;
        this.m_token = builder.m_token;
        this.appversion = builder.appversion;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CheckVcode)) return false;
        CheckVcode o = (CheckVcode) other;
        return equals(requestid, o.requestid)
                && equals(country, o.country)
                && equals(phone, o.phone)
                && equals(vcode, o.vcode)
                && equals(otp_seed, o.otp_seed)
                && equals(operation, o.operation)
                && equals(m_token, o.m_token)
                && equals(appversion, o.appversion);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (requestid != null ? requestid.hashCode() : 0);
            result = result * 37 + (country != null ? country.hashCode() : 0);
            result = result * 37 + (phone != null ? phone.hashCode() : 0);
            result = result * 37 + (vcode != null ? vcode.hashCode() : 0);
            result = result * 37 + (otp_seed != null ? otp_seed.hashCode() : 0);
            result = result * 37 + (operation != null ? operation.hashCode() : 0);
            result = result * 37 + (m_token != null ? m_token.hashCode() : 0);
            result = result * 37 + (appversion != null ? appversion.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<CheckVcode> {

        public String requestid;
        public String country;
        public String phone;
        public String vcode;
        public String otp_seed;
        public Integer operation;
        public String m_token;
        public Integer appversion;

        public Builder() {
        }

        public Builder(CheckVcode message) {
            super(message);
            if (message == null) return;
            this.requestid = message.requestid;
            this.country = message.country;
            this.phone = message.phone;
            this.vcode = message.vcode;
            this.otp_seed = message.otp_seed;
            this.operation = message.operation;
            this.m_token = message.m_token;
            this.appversion = message.appversion;
        }

        public Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        public Builder country(String country) {
            this.country = country;
            return this;
        }

        public Builder phone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder vcode(String vcode) {
            this.vcode = vcode;
            return this;
        }

        public Builder otp_seed(String otp_seed) {
            this.otp_seed = otp_seed;
            return this;
        }

        public Builder operation(Integer operation) {
            this.operation = operation;
            return this;
        }

        public Builder m_token(String m_token) {
            this.m_token = m_token;
            return this;
        }

        public Builder appversion(Integer appversion) {
            this.appversion = appversion;
            return this;
        }

        @Override
        public CheckVcode build() {
            return new CheckVcode(this);
        }
    }
}
