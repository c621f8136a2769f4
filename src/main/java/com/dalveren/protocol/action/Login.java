package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * Wire message of the Login protocol type.
 */
public final class Login extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_REQUESTID = "";
    public static final Boolean DEFAULT_IS_USER_LOGIN = false;
    public static final ByteString DEFAULT_DEVICEID = ByteString.EMPTY;
    public static final String DEFAULT_COUNTRY = "";
    public static final Boolean DEFAULT_IS_WEB = false;
    public static final Integer DEFAULT_APPVERSION = 0;
    public static final Integer DEFAULT_TIMESTAMP = 0;
    public static final String DEFAULT_SOURCE = "";
    public static final String DEFAULT_APP_VERSION_NAME = "";
    public static final Integer DEFAULT_RN_VERSION = 0;
    public static final String DEFAULT_CLIENTID = "";
    public static final String DEFAULT_SECURITY_DEVICE_FINGERPRINT = "";
    public static final String DEFAULT_SKIP_REGISTER_SESSION = "";
    public static final String DEFAULT_LANG = "";
    public static final String DEFAULT_TOKEN = "";
    public static final String DEFAULT_PASSWORD = "";
    public static final String DEFAULT_PHONE = "";
    public static final String DEFAULT_USERNAME = "";
    public static final String DEFAULT_EMAIL = "";
    public static final String DEFAULT_OTP_SEED = "";
    public static final Integer DEFAULT_PLATFORM = 0;
    public static final Boolean DEFAULT_SUPPORT_WHATS_APP = false;
    public static final Boolean DEFAULT_SUPPORT_IVS = false;
    public static final Long DEFAULT_SHOPID = 0L;
    public static final Long DEFAULT_ORDERID = 0L;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 2, type = Datatype.BOOL)
    public final Boolean is_user_login;

    @ProtoField(tag = 3, type = Datatype.BYTES)
    public final ByteString deviceid;

    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String country;

    @ProtoField(tag = 5, type = Datatype.BOOL)
    public final Boolean is_web;

    @ProtoField(tag = 6, type = Datatype.INT32)
    public final Integer appversion;

    @ProtoField(tag = 7, type = Datatype.INT32)
    public final Integer timestamp;

    @ProtoField(tag = 8)
    public final DeviceExt ext;

    @ProtoField(tag = 9, type = Datatype.STRING)
    public final String source;

    @ProtoField(tag = 10, type = Datatype.STRING)
    public final String app_version_name;

    @ProtoField(tag = 11, type = Datatype.INT32)
    public final Integer rn_version;

    @ProtoField(tag = 12, type = Datatype.STRING)
    public final String clientid;

    @ProtoField(tag = 13, type = Datatype.STRING)
    public final String security_device_fingerprint;

    @ProtoField(tag = 14, type = Datatype.STRING)
    public final String skip_register_session;

    @ProtoField(tag = 15, type = Datatype.STRING)
    public final String lang;

    @ProtoField(tag = 16, type = Datatype.STRING)
    public final String token;

    @ProtoField(tag = 17, type = Datatype.STRING)
    public final String password;

    @ProtoField(tag = 18, type = Datatype.STRING)
    public final String phone;

    @ProtoField(tag = 19, type = Datatype.STRING)
    public final String username;

    @ProtoField(tag = 20, type = Datatype.STRING)
    public final String email;

    @ProtoField(tag = 21, type = Datatype.STRING)
    public final String otp_seed;

    @ProtoField(tag = 22, type = Datatype.INT32)
    public final Integer platform;

    @ProtoField(tag = 23, type = Datatype.BOOL)
    public final Boolean support_whats_app;

    @ProtoField(tag = 24, type = Datatype.BOOL)
    public final Boolean support_ivs;

    @ProtoField(tag = 25, type = Datatype.INT64)
    public final Long shopid;

    @ProtoField(tag = 26, type = Datatype.INT64)
    public final Long orderid;

    private Login(Builder builder) {
        this.requestid = builder.requestid;
        this.is_user_login = builder.is_user_login;
        this.deviceid = builder.deviceid;
        this.country = builder.country;
        this.is_web = builder.is_web;
        this.appversion = builder.appversion;
        this.timestamp = builder.timestamp;
        this.ext = builder.ext;
        this.source = builder.source;
        this.app_version_name = builder.app_version_name;
        this.rn_version = builder.rn_version;
        this.clientid = builder.clientid;
        this.security_device_fingerprint = builder.security_device_fingerprint;
        this.skip_register_session = builder.skip_register_session;
        this.lang = builder.lang;
        this.token = builder.token;
        this.password = builder.password;
        this.phone = builder.phone;
        this.username = builder.username;
        this.email = builder.email;
        this.otp_seed = builder.otp_seed;
        this.platform = builder.platform;
        this.support_whats_app = builder.support_whats_app;
        this.support_ivs = builder.support_ivs;
        this.shopid = builder.shopid;
        this.orderid = builder.orderid;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Login)) return false;
        Login o = (Login) other;
        return equals(requestid, o.requestid)
                && equals(is_user_login, o.is_user_login)
                && equals(deviceid, o.deviceid)
                && equals(country, o.country)
                && equals(is_web, o.is_web)
                && equals(appversion, o.appversion)
                && equals(timestamp, o.timestamp)
                && equals(ext, o.ext)
                && equals(source, o.source)
                && equals(app_version_name, o.app_version_name)
                && equals(rn_version, o.rn_version)
                && equals(clientid, o.clientid)
                && equals(security_device_fingerprint, o.security_device_fingerprint)
                && equals(skip_register_session, o.skip_register_session)
                && equals(lang, o.lang)
                && equals(token, o.token)
                && equals(password, o.password)
                && equals(phone, o.phone)
                && equals(username, o.username)
                && equals(email, o.email)
                && equals(otp_seed, o.otp_seed)
                && equals(platform, o.platform)
                && equals(support_whats_app, o.support_whats_app)
                && equals(support_ivs, o.support_ivs)
                && equals(shopid, o.shopid)
                && equals(orderid, o.orderid);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (requestid != null ? requestid.hashCode() : 0);
            result = result * 37 + (is_user_login != null ? is_user_login.hashCode() : 0);
            result = result * 37 + (deviceid != null ? deviceid.hashCode() : 0);
            result = result * 37 + (country != null ? country.hashCode() : 0);
            result = result * 37 + (is_web != null ? is_web.hashCode() : 0);
            result = result * 37 + (appversion != null ? appversion.hashCode() : 0);
            result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
            result = result * 37 + (ext != null ? ext.hashCode() : 0);
            result = result * 37 + (source != null ? source.hashCode() : 0);
            result = result * 37 + (app_version_name != null ? app_version_name.hashCode() : 0);
            result = result * 37 + (rn_version != null ? rn_version.hashCode() : 0);
            result = result * 37 + (clientid != null ? clientid.hashCode() : 0);
            result = result * 37 + (security_device_fingerprint != null ? security_device_fingerprint.hashCode() : 0);
            result = result * 37 + (skip_register_session != null ? skip_register_session.hashCode() : 0);
            result = result * 37 + (lang != null ? lang.hashCode() : 0);
            result = result * 37 + (token != null ? token.hashCode() : 0);
            result = result * 37 + (password != null ? password.hashCode() : 0);
            result = result * 37 + (phone != null ? phone.hashCode() : 0);
            result = result * 37 + (username != null ? username.hashCode() : 0);
            result = result * 37 + (email != null ? email.hashCode() : 0);
            result = result * 37 + (otp_seed != null ? otp_seed.hashCode() : 0);
            result = result * 37 + (platform != null ? platform.hashCode() : 0);
            result = result * 37 + (support_whats_app != null ? support_whats_app.hashCode() : 0);
            result = result * 37 + (support_ivs != null ? support_ivs.hashCode() : 0);
            result = result * 37 + (shopid != null ? shopid.hashCode() : 0);
            result = result * 37 + (orderid != null ? orderid.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<Login> {

        public String requestid;
        public Boolean is_user_login;
        public ByteString deviceid;
        public String country;
        public Boolean is_web;
        public Integer appversion;
        public Integer timestamp;
        public DeviceExt ext;
        public String source;
        public String app_version_name;
        public Integer rn_version;
        public String clientid;
        public String security_device_fingerprint;
        public String skip_register_session;
        public String lang;
        public String token;
        public String password;
        public String phone;
        public String username;
        public String email;
        public String otp_seed;
        public Integer platform;
        public Boolean support_whats_app;
        public Boolean support_ivs;
        public Long shopid;
        public Long orderid;

        public Builder() {
        }

        public Builder(Login message) {
            super(message);
            if (message == null) return;
            this.requestid = message.requestid;
            this.is_user_login = message.is_user_login;
            this.deviceid = message.deviceid;
            this.country = message.country;
            this.is_web = message.is_web;
            this.appversion = message.appversion;
            this.timestamp = message.timestamp;
            this.ext = message.ext;
            this.source = message.source;
            this.app_version_name = message.app_version_name;
            this.rn_version = message.rn_version;
            this.clientid = message.clientid;
            this.security_device_fingerprint = message.security_device_fingerprint;
            this.skip_register_session = message.skip_register_session;
            this.lang = message.lang;
            this.token = message.token;
            this.password = message.password;
            this.phone = message.phone;
            this.username = message.username;
            this.email = message.email;
            this.otp_seed = message.otp_seed;
            this.platform = message.platform;
            this.support_whats_app = message.support_whats_app;
            this.support_ivs = message.support_ivs;
            this.shopid = message.shopid;
            this.orderid = message.orderid;
        }

        public Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        public Builder is_user_login(Boolean is_user_login) {
            this.is_user_login = is_user_login;
            return this;
        }

        public Builder deviceid(ByteString deviceid) {
            this.deviceid = deviceid;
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

        public Builder appversion(Integer appversion) {
            this.appversion = appversion;
            return this;
        }

        public Builder timestamp(Integer timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder ext(DeviceExt ext) {
            this.ext = ext;
            return this;
        }

        public Builder source(String source) {
            this.source = source;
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

        public Builder clientid(String clientid) {
            this.clientid = clientid;
            return this;
        }

        public Builder security_device_fingerprint(String security_device_fingerprint) {
            this.security_device_fingerprint = security_device_fingerprint;
            return this;
        }

        public Builder skip_register_session(String skip_register_session) {
            this.skip_register_session = skip_register_session;
            return this;
        }

        public Builder lang(String lang) {
            this.lang = lang;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder password(String password) {
            this.password = password;
            return this;
        }

        public Builder phone(String phone) {
            this.phone = phone;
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

        public Builder otp_seed(String otp_seed) {
            this.otp_seed = otp_seed;
            return this;
        }

        public Builder platform(Integer platform) {
            this.platform = platform;
            return this;
        }

        public Builder support_whats_app(Boolean support_whats_app) {
            this.support_whats_app = support_whats_app;
            return this;
        }

        public Builder support_ivs(Boolean support_ivs) {
            this.support_ivs = support_ivs;
            return this;
        }

        public Builder shopid(Long shopid) {
            this.shopid = shopid;
            return this;
        }

        public Builder orderid(Long orderid) {
            this.orderid = orderid;
            return this;
        }

        @Override
        public Login build() {
            return new Login(this);
        }
    }
}
