package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Wire message of the ResponseAppleLogin protocol type.
 */
public final class ResponseAppleLogin extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_REQUESTID = "";
    public static final Integer DEFAULT_ERRCODE = 0;
    public static final String DEFAULT_ERR_MESSAGE = "";
    public static final String DEFAULT_TOKEN = "";
    public static final Integer DEFAULT_TIMESTAMP = 0;
    public static final String DEFAULT_EMAIL = "";
    public static final String DEFAULT_M_TOKEN = "";
    public static final Boolean DEFAULT_HAS_LOGIN_PASSWORD = false;
    public static final String DEFAULT_MASKED_PHONE = "";
    public static final Boolean DEFAULT_IS_BIND = false;
    public static final Integer DEFAULT_OTP_DELIVERY_CHANNEL = 0;
    public static final List<Integer> DEFAULT_OTP_AVAILABLE_CHANNELS = Collections.emptyList();
    public static final String DEFAULT_OTP_TRACKING_ID = "";
    public static final Boolean DEFAULT_IS_NEW_CREATE = false;
    public static final String DEFAULT_IVS_FLOW_NO = "";
    public static final String DEFAULT_IVS_TOKEN = "";

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 2, type = Datatype.INT32)
    public final Integer errcode;

    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String err_message;

    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String token;

    @ProtoField(tag = 5)
    public final Account acc;

    @ProtoField(tag = 6, type = Datatype.INT32)
    public final Integer timestamp;

    @ProtoField(tag = 7, type = Datatype.STRING)
    public final String email;

    @ProtoField(tag = 8, type = Datatype.STRING)
    public final String m_token;

    @ProtoField(tag = 9, type = Datatype.BOOL)
    public final Boolean has_login_password;

    @ProtoField(tag = 10, type = Datatype.STRING)
    public final String masked_phone;

    @ProtoField(tag = 11, type = Datatype.BOOL)
    public final Boolean is_bind;

    @ProtoField(tag = 12, type = Datatype.INT32)
    public final Integer otp_delivery_channel;

    @ProtoField(tag = 13, type = Datatype.INT32, label = Label.REPEATED)
    public final List<Integer> otp_available_channels;

    @ProtoField(tag = 14, type = Datatype.STRING)
    public final String otp_tracking_id;

    @ProtoField(tag = 15, type = Datatype.BOOL)
    public final Boolean is_new_create;

    @ProtoField(tag = 16, type = Datatype.STRING)
    public final String ivs_flow_no;

    @ProtoField(tag = 17, type = Datatype.STRING)
    public final String ivs_token;

    private ResponseAppleLogin(Builder builder) {
        this.requestid = builder.requestid;
        this.errcode = builder.errcode;
        this.err_message = builder.err_message;
        this.token = builder.token;
        this.acc = builder.acc;
        this.timestamp = builder.timestamp;
        this.email = builder.email;
        this.m_token = builder.m_token;
        this.has_login_password = builder.has_login_password;
        this.masked_phone = builder.masked_phone;
        this.is_bind = builder.is_bind;
        this.otp_delivery_channel = builder.otp_delivery_channel;
        this.otp_available_channels = immutableCopyOf(builder.otp_available_channels);
        this.otp_tracking_id = builder.otp_tracking_id;
        this.is_new_create = builder.is_new_create;
        this.ivs_flow_no = builder.ivs_flow_no;
        this.ivs_token = builder.ivs_token;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ResponseAppleLogin)) return false;
        ResponseAppleLogin o = (ResponseAppleLogin) other;
        return equals(requestid, o.requestid)
                && equals(errcode, o.errcode)
                && equals(err_message, o.err_message)
                && equals(token, o.token)
                && equals(acc, o.acc)
                && equals(timestamp, o.timestamp)
                && equals(email, o.email)
                && equals(m_token, o.m_token)
                && equals(has_login_password, o.has_login_password)
                && equals(masked_phone, o.masked_phone)
                && equals(is_bind, o.is_bind)
                && equals(otp_delivery_channel, o.otp_delivery_channel)
                && equals(otp_available_channels, o.otp_available_channels)
                && equals(otp_tracking_id, o.otp_tracking_id)
                && equals(is_new_create, o.is_new_create)
                && equals(ivs_flow_no, o.ivs_flow_no)
                && equals(ivs_token, o.ivs_token);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (requestid != null ? requestid.hashCode() : 0);
            result = result * 37 + (errcode != null ? errcode.hashCode() : 0);
            result = result * 37 + (err_message != null ? err_message.hashCode() : 0);
            result = result * 37 + (token != null ? token.hashCode() : 0);
            result = result * 37 + (acc != null ? acc.hashCode() : 0);
            result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
            result = result * 37 + (email != null ? email.hashCode() : 0);
            result = result * 37 + (m_token != null ? m_token.hashCode() : 0);
            result = result * 37 + (has_login_password != null ? has_login_password.hashCode() : 0);
            result = result * 37 + (masked_phone != null ? masked_phone.hashCode() : 0);
            result = result * 37 + (is_bind != null ? is_bind.hashCode() : 0);
            result = result * 37 + (otp_delivery_channel != null ? otp_delivery_channel.hashCode() : 0);
            result = result * 37 + (otp_available_channels != null ? otp_available_channels.hashCode() : 1);
            result = result * 37 + (otp_tracking_id != null ? otp_tracking_id.hashCode() : 0);
            result = result * 37 + (is_new_create != null ? is_new_create.hashCode() : 0);
            result = result * 37 + (ivs_flow_no != null ? ivs_flow_no.hashCode() : 0);
            result = result * 37 + (ivs_token != null ? ivs_token.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ResponseAppleLogin> {

        public String requestid;
        public Integer errcode;
        public String err_message;
        public String token;
        public Account acc;
        public Integer timestamp;
        public String email;
        public String m_token;
        public Boolean has_login_password;
        public String masked_phone;
        public Boolean is_bind;
        public Integer otp_delivery_channel;
        public List<Integer> otp_available_channels;
        public String otp_tracking_id;
        public Boolean is_new_create;
        public String ivs_flow_no;
        public String ivs_token;

        public Builder() {
        }

        public Builder(ResponseAppleLogin message) {
            super(message);
            if (message == null) return;
            this.requestid = message.requestid;
            this.errcode = message.errcode;
            this.err_message = message.err_message;
            this.token = message.token;
            this.acc = message.acc;
            this.timestamp = message.timestamp;
            this.email = message.email;
            this.m_token = message.m_token;
            this.has_login_password = message.has_login_password;
            this.masked_phone = message.masked_phone;
            this.is_bind = message.is_bind;
            this.otp_delivery_channel = message.otp_delivery_channel;
            this.otp_available_channels = copyOf(message.otp_available_channels);
            this.otp_tracking_id = message.otp_tracking_id;
            this.is_new_create = message.is_new_create;
            this.ivs_flow_no = message.ivs_flow_no;
            this.ivs_token = message.ivs_token;
        }

        public Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        public Builder errcode(Integer errcode) {
            this.errcode = errcode;
            return this;
        }

        public Builder err_message(String err_message) {
            this.err_message = err_message;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder acc(Account acc) {
            this.acc = acc;
            return this;
        }

        public Builder timestamp(Integer timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder email(String email) {
            this.email = email;
            return this;
        }

        public Builder m_token(String m_token) {
            this.m_token = m_token;
            return this;
        }

        public Builder has_login_password(Boolean has_login_password) {
            this.has_login_password = has_login_password;
            return this;
        }

        public Builder masked_phone(String masked_phone) {
            this.masked_phone = masked_phone;
            return this;
        }

        public Builder is_bind(Boolean is_bind) {
            this.is_bind = is_bind;
            return this;
        }

        public Builder otp_delivery_channel(Integer otp_delivery_channel) {
            this.otp_delivery_channel = otp_delivery_channel;
            return this;
        }

        public Builder otp_available_channels(List<Integer> otp_available_channels) {
            this.otp_available_channels = checkForNulls(otp_available_channels);
            return this;
        }

        public Builder otp_tracking_id(String otp_tracking_id) {
            this.otp_tracking_id = otp_tracking_id;
            return this;
        }

        public Builder is_new_create(Boolean is_new_create) {
            this.is_new_create = is_new_create;
            return this;
        }

        public Builder ivs_flow_no(String ivs_flow_no) {
            this.ivs_flow_no = ivs_flow_no;
            return this;
        }

        public Builder ivs_token(String ivs_token) {
            this.ivs_token = ivs_token;
            return this;
        }

        @Override
        public ResponseAppleLogin build() {
            return new ResponseAppleLogin(this);
        }
    }
}
