package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the ResetPassword protocol type.
 */
public final class ResetPassword extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_MODIFY_TIME = "";
    public static final String DEFAULT_REQUESTID = "";
    public static final String DEFAULT_PHONE = "";
    public static final String DEFAULT_OLDPASS = "";
    public static final String DEFAULT_VCODE = "";
    public static final String DEFAULT_VCODE_TOKEN = "";
    public static final String DEFAULT_EMAIL = "";
    public static final String DEFAULT_EMAIL_OTP_TOKEN = "";
    public static final String DEFAULT_OTP_SEED = "";
    public static final String DEFAULT_TOKEN = "";

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String modify_time;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String phone;

    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String oldpass;

    @ProtoField(tag = 5, type = Datatype.STRING)
    public final String vcode;

    @ProtoField(tag = 6, type = Datatype.STRING)
    public final String vcode_token;

    @ProtoField(tag = 7, type = Datatype.STRING)
    public final String email;

    @ProtoField(tag = 8, type = Datatype.STRING)
    public final String email_otp_token;

    @ProtoField(tag = 9, type = Datatype.STRING)
    public final String otp_seed;

    @ProtoField(tag = 10, type = Datatype.STRING)
    public final String token;

    @ProtoField(tag = 11, type = Datatype.STRING)
    public final String country;

    @ProtoField(tag = 12, type = Datatype.BOOL)
    public final Boolean kick_self;

    @ProtoField(tag = 13, type = Datatype.INT32)
    public final Integer appversion;

    @ProtoField(tag = 14, type = Datatype.STRING)
    public final String password;

    @ProtoField(tag = 15, type = Datatype.STRING)
    public final String clientid;

    @ProtoField(tag = 16, type = Datatype.STRING)
    public final String security_device_fingerprint;

    private ResetPassword(Builder builder) {
        this.modify_time = builder.modify_time;
        this.requestid = builder.requestid;
        this.phone = builder.phone;
        this.oldpass = builder.oldpass;
        this.vcode = builder.vcode;
        this.vcode_token = builder.vcode_token;
        this.email = builder.email;
        this.email_otp_token = builder.email_otp_token;
        this.otp_seed = builder.otp_seed;
        this.token = builder.token;
        this.country = builder.country;
        this.kick_self = builder.kick_self;
        this.appversion = builder.appversion;
        this.password = builder.password;
        this.clientid = builder.clientid;
        this.security_device_fingerprint = builder.security_device_fingerprint;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ResetPassword)) return false;
        ResetPassword o = (ResetPassword) other;
        return equals(modify_time, o.modify_time)
                && equals(requestid, o.requestid)
                && equals(phone, o.phone)
                && equals(oldpass, o.oldpass)
                && equals(vcode, o.vcode)
                && equals(vcode_token, o.vcode_token)
                && equals(email, o.email)
                && equals(email_otp_token, o.email_otp_token)
                && equals(otp_seed, o.otp_seed)
                && equals(token, o.token)
                && equals(country, o.country)
                && equals(kick_self, o.kick_self)
                && equals(appversion, o.appversion)
                && equals(password, o.password)
                && equals(clientid, o.clientid)
                && equals(security_device_fingerprint, o.security_device_fingerprint);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (modify_time != null ? modify_time.hashCode() : 0);
            result = result * 37 + (requestid != null ? requestid.hashCode() : 0);
            result = result * 37 + (phone != null ? phone.hashCode() : 0);
            result = result * 37 + (oldpass != null ? oldpass.hashCode() : 0);
            result = result * 37 + (vcode != null ? vcode.hashCode() : 0);
            result = result * 37 + (vcode_token != null ? vcode_token.hashCode() : 0);
            result = result * 37 + (email != null ? email.hashCode() : 0);
            result = result * 37 + (email_otp_token != null ? email_otp_token.hashCode() : 0);
            result = result * 37 + (otp_seed != null ? otp_seed.hashCode() : 0);
            result = result * 37 + (token != null ? token.hashCode() : 0);
            result = result * 37 + (country != null ? country.hashCode() : 0);
            result = result * 37 + (kick_self != null ? kick_self.hashCode() : 0);
            result = result * 37 + (appversion != null ? appversion.hashCode() : 0);
            result = result * 37 + (password != null ? password.hashCode() : 0);
            result = result * 37 + (clientid != null ? clientid.hashCode() : 0);
            result = result * 37 + (security_device_fingerprint != null ? security_device_fingerprint.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ResetPassword> {

        public String modify_time;
        public String requestid;
        public String phone;
        public String oldpass;
        public String vcode;
        public String vcode_token;
        public String email;
        public String email_otp_token;
        public String otp_seed;
        public String token;
        public String country;
        public Boolean kick_self;
        public Integer appversion;
        public String password;
        public String clientid;
        public String security_device_fingerprint;

        public Builder() {
        }

        public Builder(ResetPassword message) {
            super(message);
            if (message == null) return;
            this.modify_time = message.modify_time;
            this.requestid = message.requestid;
            this.phone = message.phone;
            this.oldpass = message.oldpass;
            this.vcode = message.vcode;
            this.vcode_token = message.vcode_token;
            this.email = message.email;
            this.email_otp_token = message.email_otp_token;
            this.otp_seed = message.otp_seed;
            this.token = message.token;
            this.country = message.country;
            this.kick_self = message.kick_self;
            this.appversion = message.appversion;
            this.password = message.password;
            this.clientid = message.clientid;
            this.security_device_fingerprint = message.security_device_fingerprint;
        }

        public Builder modify_time(String modify_time) {
            this.modify_time = modify_time;
            return this;
        }

        public Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        public Builder phone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder oldpass(String oldpass) {
            this.oldpass = oldpass;
            return this;
        }

        public Builder vcode(String vcode) {
            this.vcode = vcode;
            return this;
        }

        public Builder vcode_token(String vcode_token) {
            this.vcode_token = vcode_token;
            return this;
        }

        public Builder email(String email) {
            this.email = email;
            return this;
        }

        public Builder email_otp_token(String email_otp_token) {
            this.email_otp_token = email_otp_token;
            return this;
        }

        public Builder otp_seed(String otp_seed) {
            this.otp_seed = otp_seed;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder country(String country) {
            this.country = country;
            return this;
        }

        public Builder kick_self(Boolean kick_self) {
            this.kick_self = kick_self;
            return this;
        }

        public Builder appversion(Integer appversion) {
            this.appversion = appversion;
            return this;
        }

        public Builder password(String password) {
            this.password = password;
            return this;
        }

        public Builder clientid(String clientid) {
            this.clientid = clientid;
            return this;
        }

        public Builder security_device_fingerprint(String security_device_fingerprint) {
            this.security_device_fingerprint = security_device_fingerprint;
            return this;
        }

        @Override
        public ResetPassword build() {
            return new ResetPassword(this);
        }
    }
}
