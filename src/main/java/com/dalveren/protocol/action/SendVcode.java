package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Wire message of the SendVcode protocol type.
 */
public final class SendVcode extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_REQUESTID = "";
    public static final String DEFAULT_COUNTRY = "";
    public static final String DEFAULT_M_TOKEN = "";
    public static final String DEFAULT_PHONE = "";
    public static final Integer DEFAULT_ACTION_TYPE = 0;
    public static final String DEFAULT_OTP_SEED = "";
    public static final Integer DEFAULT_OPERATION = 0;
    public static final Boolean DEFAULT_NEW_OTP = false;
    public static final Integer DEFAULT_APPVERSION = 0;
    public static final Boolean DEFAULT_LAZY = false;
    public static final Integer DEFAULT_PLATFORM = 0;
    public static final Boolean DEFAULT_SUPPORT_WHATS_APP = false;
    public static final Boolean DEFAULT_FORCE_ACTION_TYPE = false;
    public static final String DEFAULT_CAPTCHA_SIGNATURE = "";
    public static final String DEFAULT_CAPTCHA_SCENARIO = "";
    public static final String DEFAULT_CAPTCHA_TOKEN = "";
    public static final String DEFAULT_CLIENTID = "";
    public static final String DEFAULT_LANG = "";
    public static final List<Integer> DEFAULT_SUPPORTED_CHANNELS = Collections.emptyList();

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String country;

    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String m_token;

    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String phone;

    @ProtoField(tag = 5, type = Datatype.INT32)
    public final Integer action_type;

    @ProtoField(tag = 6, type = Datatype.STRING)
    public final String otp_seed;

    @ProtoField(tag = 7, type = Datatype.INT32)
    public final Integer operation;

    @ProtoField(tag = 8, type = Datatype.BOOL)
    public final Boolean new_otp;

    @ProtoField(tag = 9, type = Datatype.INT32)
    public final Integer appversion;

    @ProtoField(tag = 10, type = Datatype.BOOL)
    public final Boolean lazy;

    @ProtoField(tag = 11, type = Datatype.INT32)
    public final Integer platform;

    @ProtoField(tag = 12, type = Datatype.BOOL)
    public final Boolean support_whats_app;

    @ProtoField(tag = 13, type = Datatype.BOOL)
    public final Boolean force_action_type;

    @ProtoField(tag = 14, type = Datatype.STRING)
    public final String captcha_signature;

    @ProtoField(tag = 15, type = Datatype.STRING)
    public final String captcha_scenario;

    @ProtoField(tag = 16, type = Datatype.STRING)
    public final String captcha_token;

    @ProtoField(tag = 17, type = Datatype.STRING)
    public final String clientid;

    @ProtoField(tag = 18)
    public final DeviceExt ext;

    @ProtoField(tag = 19, type = Datatype.STRING)
    public final String lang;

    @ProtoField(tag = 20, type = Datatype.INT32, label = Label.REPEATED)
    public final List<Integer> supported_channels;

    @ProtoField(tag = 21)
    public final AppInstallationStatus app_installation_status;

    private SendVcode(Builder builder) {
        this.requestid = builder.requestid;
        this.country = builder.country;
        this.m_token = builder.m_token;
        this.phone = builder.phone;
        this.action_type = builder.action_type;
        this.otp_seed = builder.otp_seed;
        this.operation = builder.operation;
        this.new_otp = builder.new_otp;
        this.appversion = builder.appversion;
        this.lazy = builder.lazy;
        this.platform = builder.platform;
        this.support_whats_app = builder.support_whats_app;
        this.force_action_type = builder.force_action_type;
        this.captcha_signature = builder.captcha_signature;
        this.captcha_scenario = builder.captcha_scenario;
        this.captcha_token = builder.captcha_token;
        this.clientid = builder.clientid;
        this.ext = builder.ext;
        this.lang = builder.lang;
        this.supported_channels = immutableCopyOf(builder.supported_channels);
        this.app_installation_status = builder.app_installation_status;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof SendVcode)) return false;
        SendVcode o = (SendVcode) other;
        return equals(requestid, o.requestid)
                && equals(country, o.country)
                && equals(m_token, o.m_token)
                && equals(phone, o.phone)
                && equals(action_type, o.action_type)
                && equals(otp_seed, o.otp_seed)
                && equals(operation, o.operation)
                && equals(new_otp, o.new_otp)
                && equals(appversion, o.appversion)
                && equals(lazy, o.lazy)
                && equals(platform, o.platform)
                && equals(support_whats_app, o.support_whats_app)
                && equals(force_action_type, o.force_action_type)
                && equals(captcha_signature, o.captcha_signature)
                && equals(captcha_scenario, o.captcha_scenario)
                && equals(captcha_token, o.captcha_token)
                && equals(clientid, o.clientid)
                && equals(ext, o.ext)
                && equals(lang, o.lang)
                && equals(supported_channels, o.supported_channels)
                && equals(app_installation_status, o.app_installation_status);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (requestid != null ? requestid.hashCode() : 0);
            result = result * 37 + (country != null ? country.hashCode() : 0);
            result = result * 37 + (m_token != null ? m_token.hashCode() : 0);
            result = result * 37 + (phone != null ? phone.hashCode() : 0);
            result = result * 37 + (action_type != null ? action_type.hashCode() : 0);
            result = result * 37 + (otp_seed != null ? otp_seed.hashCode() : 0);
            result = result * 37 + (operation != null ? operation.hashCode() : 0);
            result = result * 37 + (new_otp != null ? new_otp.hashCode() : 0);
            result = result * 37 + (appversion != null ? appversion.hashCode() : 0);
            result = result * 37 + (lazy != null ? lazy.hashCode() : 0);
            result = result * 37 + (platform != null ? platform.hashCode() : 0);
            result = result * 37 + (support_whats_app != null ? support_whats_app.hashCode() : 0);
            result = result * 37 + (force_action_type != null ? force_action_type.hashCode() : 0);
            result = result * 37 + (captcha_signature != null ? captcha_signature.hashCode() : 0);
            result = result * 37 + (captcha_scenario != null ? captcha_scenario.hashCode() : 0);
            result = result * 37 + (captcha_token != null ? captcha_token.hashCode() : 0);
            result = result * 37 + (clientid != null ? clientid.hashCode() : 0);
            result = result * 37 + (ext != null ? ext.hashCode() : 0);
            result = result * 37 + (lang != null ? lang.hashCode() : 0);
            result = result * 37 + (supported_channels != null ? supported_channels.hashCode() : 1);
            result = result * 37 + (app_installation_status != null ? app_installation_status.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SendVcode> {

        public String requestid;
        public String country;
        public String m_token;
        public String phone;
        public Integer action_type;
        public String otp_seed;
        public Integer operation;
        public Boolean new_otp;
        public Integer appversion;
        public Boolean lazy;
        public Integer platform;
        public Boolean support_whats_app;
        public Boolean force_action_type;
        public String captcha_signature;
        public String captcha_scenario;
        public String captcha_token;
        public String clientid;
        public DeviceExt ext;
        public String lang;
        public List<Integer> supported_channels;
        public AppInstallationStatus app_installation_status;

        public Builder() {
        }

        public Builder(SendVcode message) {
            super(message);
            if (message == null) return;
            this.requestid = message.requestid;
            this.country = message.country;
            this.m_token = message.m_token;
            this.phone = message.phone;
            this.action_type = message.action_type;
            this.otp_seed = message.otp_seed;
            this.operation = message.operation;
            this.new_otp = message.new_otp;
            this.appversion = message.appversion;
            this.lazy = message.lazy;
            this.platform = message.platform;
            this.support_whats_app = message.support_whats_app;
            this.force_action_type = message.force_action_type;
            this.captcha_signature = message.captcha_signature;
            this.captcha_scenario = message.captcha_scenario;
            this.captcha_token = message.captcha_token;
            this.clientid = message.clientid;
            this.ext = message.ext;
            this.lang = message.lang;
            this.supported_channels = copyOf(message.supported_channels);
            this.app_installation_status = message.app_installation_status;
        }

        public Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        public Builder country(String country) {
            this.country = country;
            return this;
        }

        public Builder m_token(String m_token) {
            this.m_token = m_token;
            return this;
        }

        public Builder phone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder action_type(Integer action_type) {
            this.action_type = action_type;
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

        public Builder new_otp(Boolean new_otp) {
            this.new_otp = new_otp;
            return this;
        }

        public Builder appversion(Integer appversion) {
            this.appversion = appversion;
            return this;
        }

        public Builder lazy(Boolean lazy) {
            this.lazy = lazy;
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

        public Builder force_action_type(Boolean force_action_type) {
            this.force_action_type = force_action_type;
            return this;
        }

        public Builder captcha_signature(String captcha_signature) {
            this.captcha_signature = captcha_signature;
            return this;
        }

        public Builder captcha_scenario(String captcha_scenario) {
            this.captcha_scenario = captcha_scenario;
            return this;
        }

        public Builder captcha_token(String captcha_token) {
            this.captcha_token = captcha_token;
            return this;
        }

        public Builder clientid(String clientid) {
            this.clientid = clientid;
            return this;
        }

        public Builder ext(DeviceExt ext) {
            this.ext = ext;
            return this;
        }

        public Builder lang(String lang) {
            this.lang = lang;
            return this;
        }

        public Builder supported_channels(List<Integer> supported_channels) {
            this.supported_channels = checkForNulls(supported_channels);
            return this;
        }

        public Builder app_installation_status(AppInstallationStatus app_installation_status) {
            this.app_installation_status = app_installation_status;
            return this;
        }

        @Override
        public SendVcode build() {
            return new SendVcode(this);
        }
    }
}
