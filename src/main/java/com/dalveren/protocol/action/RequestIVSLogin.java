package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the RequestIVSLogin protocol type.
 */
public final class RequestIVSLogin extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_REQUESTID = "";
    public static final String DEFAULT_COUNTRY = "";
    public static final Boolean DEFAULT_IS_WEB = false;
    public static final Boolean DEFAULT_IS_USER_LOGIN = false;
    public static final Integer DEFAULT_APPVERSION = 0;
    public static final String DEFAULT_APP_VERSION_NAME = "";
    public static final String DEFAULT_SOURCE = "";
    public static final Integer DEFAULT_PLATFORM = 0;
    public static final String DEFAULT_CLIENTID = "";
    public static final Integer DEFAULT_TIMESTAMP = 0;
    public static final String DEFAULT_IVS_FLOW_NO = "";
    public static final String DEFAULT_IVS_SIGNATURE = "";
    public static final Integer DEFAULT_IVS_METHOD = 0;
    public static final String DEFAULT_SECURITY_DEVICE_FINGERPRINT = "";
    public static final String DEFAULT_SKIP_REGISTER_SESSION = "";

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String country;

    @ProtoField(tag = 3, type = Datatype.BOOL)
    public final Boolean is_web;

    @ProtoField(tag = 4, type = Datatype.BOOL)
    public final Boolean is_user_login;

    @ProtoField(tag = 5, type = Datatype.INT32)
    public final Integer appversion;

    @ProtoField(tag = 6, type = Datatype.STRING)
    public final String app_version_name;

    @ProtoField(tag = 7, type = Datatype.STRING)
    public final String source;

    @ProtoField(tag = 8, type = Datatype.INT32)
    public final Integer platform;

    @ProtoField(tag = 9)
    public final DeviceExt ext;

    @ProtoField(tag = 10, type = Datatype.STRING)
    public final String clientid;

    @ProtoField(tag = 11, type = Datatype.INT32)
    public final Integer timestamp;

    @ProtoField(tag = 12, type = Datatype.STRING)
    public final String ivs_flow_no;

    @ProtoField(tag = 13, type = Datatype.STRING)
    public final String ivs_signature;

    @ProtoField(tag = 14, type = Datatype.INT32)
    public final Integer ivs_method;

    @ProtoField(tag = 15, type = Datatype.STRING)
    public final String security_device_fingerprint;

    @ProtoField(tag = 16, type = Datatype.STRING)
    public final String skip_register_session;

    private RequestIVSLogin(Builder builder) {
        this.requestid = builder.requestid;
        this.country = builder.country;
        this.is_web = builder.is_web;
        this.is_user_login = builder.is_user_login;
        this.appversion = builder.appversion;
        this.app_version_name = builder.app_version_name;
        this.source = builder.source;
        this.platform = builder.platform;
        this.ext = builder.ext;
        this.clientid = builder.clientid;
        this.timestamp = builder.timestamp;
        this.ivs_flow_no = builder.ivs_flow_no;
        this.ivs_signature = builder.ivs_signature;
        this.ivs_method = builder.ivs_method;
        this.security_device_fingerprint = builder.security_device_fingerprint;
        this.skip_register_session = builder.skip_register_session;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof RequestIVSLogin)) return false;
        RequestIVSLogin o = (RequestIVSLogin) other;
        return equals(requestid, o.requestid)
                && equals(country, o.country)
                && equals(is_web, o.is_web)
                && equals(is_user_login, o.is_user_login)
                && equals(appversion, o.appversion)
                && equals(app_version_name, o.app_version_name)
                && equals(source, o.source)
                && equals(platform, o.platform)
                && equals(ext, o.ext)
                && equals(clientid, o.clientid)
                && equals(timestamp, o.timestamp)
                && equals(ivs_flow_no, o.ivs_flow_no)
                && equals(ivs_signature, o.ivs_signature)
                && equals(ivs_method, o.ivs_method)
                && equals(security_device_fingerprint, o.security_device_fingerprint)
                && equals(skip_register_session, o.skip_register_session);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (requestid != null ? requestid.hashCode() : 0);
            result = result * 37 + (country != null ? country.hashCode() : 0);
            result = result * 37 + (is_web != null ? is_web.hashCode() : 0);
            result = result * 37 + (is_user_login != null ? is_user_login.hashCode() : 0);
            result = result * 37 + (appversion != null ? appversion.hashCode() : 0);
            result = result * 37 + (app_version_name != null ? app_version_name.hashCode() : 0);
            result = result * 37 + (source != null ? source.hashCode() : 0);
            result = result * 37 + (platform != null ? platform.hashCode() : 0);
            result = result * 37 + (ext != null ? ext.hashCode() : 0);
            result = result * 37 + (clientid != null ? clientid.hashCode() : 0);
            result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
            result = result * 37 + (ivs_flow_no != null ? ivs_flow_no.hashCode() : 0);
            result = result * 37 + (ivs_signature != null ? ivs_signature.hashCode() : 0);
            result = result * 37 + (ivs_method != null ? ivs_method.hashCode() : 0);
            result = result * 37 + (security_device_fingerprint != null ? security_device_fingerprint.hashCode() : 0);
            result = result * 37 + (skip_register_session != null ? skip_register_session.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<RequestIVSLogin> {

        public String requestid;
        public String country;
        public Boolean is_web;
        public Boolean is_user_login;
        public Integer appversion;
        public String app_version_name;
        public String source;
        public Integer platform;
        public DeviceExt ext;
        public String clientid;
        public Integer timestamp;
        public String ivs_flow_no;
        public String ivs_signature;
        public Integer ivs_method;
        public String security_device_fingerprint;
        public String skip_register_session;

        public Builder() {
        }

        public Builder(RequestIVSLogin message) {
            super(message);
            if (message == null) return;
            this.requestid = message.requestid;
            this.country = message.country;
            this.is_web = message.is_web;
            this.is_user_login = message.is_user_login;
            this.appversion = message.appversion;
            this.app_version_name = message.app_version_name;
            this.source = message.source;
            this.platform = message.platform;
            this.ext = message.ext;
            this.clientid = message.clientid;
            this.timestamp = message.timestamp;
            this.ivs_flow_no = message.ivs_flow_no;
            this.ivs_signature = message.ivs_signature;
            this.ivs_method = message.ivs_method;
            this.security_device_fingerprint = message.security_device_fingerprint;
            this.skip_register_session = message.skip_register_session;
        }

        public Builder requestid(String requestid) {
            this.requestid = requestid;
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

        public Builder timestamp(Integer timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder ivs_flow_no(String ivs_flow_no) {
            this.ivs_flow_no = ivs_flow_no;
            return this;
        }

        public Builder ivs_signature(String ivs_signature) {
            this.ivs_signature = ivs_signature;
            return this;
        }

        public Builder ivs_method(Integer ivs_method) {
            this.ivs_method = ivs_method;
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

        @Override
        public RequestIVSLogin build() {
            return new RequestIVSLogin(this);
        }
    }
}
