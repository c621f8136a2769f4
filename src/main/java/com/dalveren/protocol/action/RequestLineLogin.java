package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the RequestLineLogin protocol type.
 */
public final class RequestLineLogin extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_REQUESTID = "";
    public static final String DEFAULT_AUTHORIZATION_CODE = "";
    public static final String DEFAULT_IDENTITY_TOKEN = "";
    public static final String DEFAULT_USERNAME = "";
    public static final String DEFAULT_EMAIL = "";
    public static final String DEFAULT_PORTRAIT = "";
    public static final Integer DEFAULT_THIRD_PARTY_SIGNUP_VERSION = 0;
    public static final String DEFAULT_OTP_SEED = "";
    public static final String DEFAULT_COUNTRY = "";
    public static final Boolean DEFAULT_IS_WEB = false;
    public static final Boolean DEFAULT_IS_USER_LOGIN = false;
    public static final Integer DEFAULT_APPVERSION = 0;
    public static final String DEFAULT_APP_VERSION_NAME = "";
    public static final Integer DEFAULT_RN_VERSION = 0;
    public static final String DEFAULT_SOURCE = "";
    public static final Integer DEFAULT_PLATFORM = 0;
    public static final String DEFAULT_CLIENTID = "";
    public static final Boolean DEFAULT_SUPPORT_IVS = false;
    public static final String DEFAULT_SECURITY_DEVICE_FINGERPRINT = "";
    public static final String DEFAULT_FIRST_NAME = "";
    public static final String DEFAULT_LAST_NAME = "";
    public static final String DEFAULT_LANG = "";
    public static final String DEFAULT_SKIP_REGISTER_SESSION = "";

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String authorization_code;

    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String identity_token;

    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String username;

    @ProtoField(tag = 5, type = Datatype.STRING)
    public final String email;

    @ProtoField(tag = 6, type = Datatype.STRING)
    public final String portrait;

    @ProtoField(tag = 7, type = Datatype.INT32)
    public final Integer third_party_signup_version;

    @ProtoField(tag = 8, type = Datatype.STRING)
    public final String otp_seed;

    @ProtoField(tag = 9, type = Datatype.STRING)
    public final String country;

    @ProtoField(tag = 10, type = Datatype.BOOL)
    public final Boolean is_web;

    @ProtoField(tag = 11, type = Datatype.BOOL)
    public final Boolean is_user_login;

    @ProtoField(tag = 12, type = Datatype.INT32)
    public final Integer appversion;

    @ProtoField(tag = 13, type = Datatype.STRING)
    public final String app_version_name;

    @ProtoField(tag = 14, type = Datatype.INT32)
    public final Integer rn_version;

    @ProtoField(tag = 15, type = Datatype.STRING)
    public final String source;

    @ProtoField(tag = 16, type = Datatype.INT32)
    public final Integer platform;

    @ProtoField(tag = 17)
    public final DeviceExt ext;

    @ProtoField(tag = 18, type = Datatype.STRING)
    public final String clientid;

    @ProtoField(tag = 19, type = Datatype.BOOL)
    public final Boolean support_ivs;

    @ProtoField(tag = 20, type = Datatype.STRING)
    public final String security_device_fingerprint;

    @ProtoField(tag = 21, type = Datatype.STRING)
    public final String first_name;

    @ProtoField(tag = 22, type = Datatype.STRING)
    public final String last_name;

    @ProtoField(tag = 23, type = Datatype.STRING)
    public final String lang;

    @ProtoField(tag = 24, type = Datatype.STRING)
    public final String skip_register_session;

    private RequestLineLogin(Builder builder) {
        this.requestid = builder.requestid;
        this.authorization_code = builder.authorization_code;
        this.identity_token = builder.identity_token;
        this.username = builder.username;
        this.email = builder.email;
        this.portrait = builder.portrait;
        this.third_party_signup_version = builder.third_party_signup_version;
        this.otp_seed = builder.otp_seed;
        this.country = builder.country;
        this.is_web = builder.is_web;
        this.is_user_login = builder.is_user_login;
        this.appversion = builder.appversion;
        this.app_version_name = builder.app_version_name;
        this.rn_version = builder.rn_version;
        this.source = builder.source;
        this.platform = builder.platform;
        this.ext = builder.ext;
        this.clientid = builder.clientid;
        this.support_ivs = builder.support_ivs;
        this.security_device_fingerprint = builder.security_device_fingerprint;
        this.first_name = builder.first_name;
        this.last_name = builder.last_name;
        this.lang = builder.lang;
        this.skip_register_session = builder.skip_register_session;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof RequestLineLogin)) return false;
        RequestLineLogin o = (RequestLineLogin) other;
        return equals(requestid, o.requestid)
                && equals(authorization_code, o.authorization_code)
                && equals(identity_token, o.identity_token)
                && equals(username, o.username)
                && equals(email, o.email)
                && equals(portrait, o.portrait)
                && equals(third_party_signup_version, o.third_party_signup_version)
                && equals(otp_seed, o.otp_seed)
                && equals(country, o.country)
                && equals(is_web, o.is_web)
                && equals(is_user_login, o.is_user_login)
                && equals(appversion, o.appversion)
                && equals(app_version_name, o.app_version_name)
                && equals(rn_version, o.rn_version)
                && equals(source, o.source)
                && equals(platform, o.platform)
                && equals(ext, o.ext)
                && equals(clientid, o.clientid)
                && equals(support_ivs, o.support_ivs)
                && equals(security_device_fingerprint, o.security_device_fingerprint)
                && equals(first_name, o.first_name)
                && equals(last_name, o.last_name)
                && equals(lang, o.lang)
                && equals(skip_register_session, o.skip_register_session);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (requestid != null ? requestid.hashCode() : 0);
            result = result * 37 + (authorization_code != null ? authorization_code.hashCode() : 0);
            result = result * 37 + (identity_token != null ? identity_token.hashCode() : 0);
            result = result * 37 + (username != null ? username.hashCode() : 0);
            result = result * 37 + (email != null ? email.hashCode() : 0);
            result = result * 37 + (portrait != null ? portrait.hashCode() : 0);
            result = result * 37 + (third_party_signup_version != null ? third_party_signup_version.hashCode() : 0);
            result = result * 37 + (otp_seed != null ? otp_seed.hashCode() : 0);
            result = result * 37 + (country != null ? country.hashCode() : 0);
            result = result * 37 + (is_web != null ? is_web.hashCode() : 0);
            result = result * 37 + (is_user_login != null ? is_user_login.hashCode() : 0);
            result = result * 37 + (appversion != null ? appversion.hashCode() : 0);
            result = result * 37 + (app_version_name != null ? app_version_name.hashCode() : 0);
            result = result * 37 + (rn_version != null ? rn_version.hashCode() : 0);
            result = result * 37 + (source != null ? source.hashCode() : 0);
            result = result * 37 + (platform != null ? platform.hashCode() : 0);
            result = result * 37 + (ext != null ? ext.hashCode() : 0);
            result = result * 37 + (clientid != null ? clientid.hashCode() : 0);
            result = result * 37 + (support_ivs != null ? support_ivs.hashCode() : 0);
            result = result * 37 + (security_device_fingerprint != null ? security_device_fingerprint.hashCode() : 0);
            result = result * 37 + (first_name != null ? first_name.hashCode() : 0);
            result = result * 37 + (last_name != null ? last_name.hashCode() : 0);
            result = result * 37 + (lang != null ? lang.hashCode() : 0);
            result = result * 37 + (skip_register_session != null ? skip_register_session.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<RequestLineLogin> {

        public String requestid;
        public String authorization_code;
        public String identity_token;
        public String username;
        public String email;
        public String portrait;
        public Integer third_party_signup_version;
        public String otp_seed;
        public String country;
        public Boolean is_web;
        public Boolean is_user_login;
        public Integer appversion;
        public String app_version_name;
        public Integer rn_version;
        public String source;
        public Integer platform;
        public DeviceExt ext;
        public String clientid;
        public Boolean support_ivs;
        public String security_device_fingerprint;
        public String first_name;
        public String last_name;
        public String lang;
        public String skip_register_session;

        public Builder() {
        }

        public Builder(RequestLineLogin message) {
            super(message);
            if (message == null) return;
            this.requestid = message.requestid;
            this.authorization_code = message.authorization_code;
            this.identity_token = message.identity_token;
            this.username = message.username;
            this.email = message.email;
            this.portrait = message.portrait;
            this.third_party_signup_version = message.third_party_signup_version;
            this.otp_seed = message.otp_seed;
            this.country = message.country;
            this.is_web = message.is_web;
            this.is_user_login = message.is_user_login;
            this.appversion = message.appversion;
            this.app_version_name = message.app_version_name;
            this.rn_version = message.rn_version;
            this.source = message.source;
            this.platform = message.platform;
            this.ext = message.ext;
            this.clientid = message.clientid;
            this.support_ivs = message.support_ivs;
            this.security_device_fingerprint = message.security_device_fingerprint;
            this.first_name = message.first_name;
            this.last_name = message.last_name;
            this.lang = message.lang;
            this.skip_register_session = message.skip_register_session;
        }

        public Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        public Builder authorization_code(String authorization_code) {
            this.authorization_code = authorization_code;
            return this;
        }

        public Builder identity_token(String identity_token) {
            this.identity_token = identity_token;
            return this;
        }

        public Builder username(String username) {
            this.username = username;
            return this;
        }

        public Builder email(String email) {
            this.email = email;
            return this;
        }

        public Builder portrait(String portrait) {
            this.portrait = portrait;
            return this;
        }

        public Builder third_party_signup_version(Integer third_party_signup_version) {
            this.third_party_signup_version = third_party_signup_version;
            return this;
        }

        public Builder otp_seed(String otp_seed) {
            this.otp_seed = otp_seed;
            return this;
        }

        public Builder country(String country) {
            this.country = country;
            return this;
        }

        public Builder is_web(Boolean is_web) {
            this.is_web = is_web;
            return this;
        }

        public Builder is_user_login(Boolean is_user_login) {
            this.is_user_login = is_user_login;
            return this;
        }

        public Builder appversion(Integer appversion) {
            this.appversion = appversion;
            return this;
        }

        public Builder app_version_name(String app_version_name) {
            this.app_version_name = app_version_name;
            return this;
        }

        public Builder rn_version(Integer rn_version) {
            this.rn_version = rn_version;
            return this;
        }

        public Builder source(String source) {
            this.source = source;
            return this;
        }

        public Builder platform(Integer platform) {
            this.platform = platform;
            return this;
        }

        public Builder ext(DeviceExt ext) {
            this.ext = ext;
            return this;
        }

        public Builder clientid(String clientid) {
            this.clientid = clientid;
            return this;
        }

        public Builder support_ivs(Boolean support_ivs) {
            this.support_ivs = support_ivs;
            return this;
        }

        public Builder security_device_fingerprint(String security_device_fingerprint) {
            this.security_device_fingerprint = security_device_fingerprint;
            return this;
        }

        public Builder first_name(String first_name) {
            this.first_name = first_name;
            return this;
        }

        public Builder last_name(String last_name) {
            this.last_name = last_name;
            return this;
        }

        public Builder lang(String lang) {
            this.lang = lang;
            return this;
        }

        public Builder skip_register_session(String skip_register_session) {
            this.skip_register_session = skip_register_session;
            return this;
        }

        @Override
        public RequestLineLogin build() {
            return new RequestLineLogin(this);
        }
    }
}
