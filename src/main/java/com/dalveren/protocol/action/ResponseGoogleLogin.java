/*
 * Immutable Wire protobuf message that carries a sign-in result. Its fields hold an error code and
 * messages, tokens, an Account, one-time-password channel details, verification values and
 * account-state flags. Values are gathered on the nested Builder, and build() passes the builder
 * to the private constructor, which copies all nineteen fields into final fields and freezes the
 * channel list. No field is labelled REQUIRED and build() runs no required-field check, so any
 * subset of fields may be left null. equals and hashCode walk the fields in the same order.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ResponseGoogleLogin extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * Empty, unmodifiable constant whose element type matches the repeated channel field.
     * Collections.emptyList returns one shared instance, so handing it out exposes nothing that
     * can be changed.
     */
    public static final List<Integer> DEFAULT_OTP_AVAILABLE_CHANNELS = Collections.emptyList();

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 2, type = Datatype.INT32)
    public final Integer errcode;

    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String debug_msg;

    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String token;

    /**
     * There is no type attribute here, so the field is encoded as a nested Account message rather
     * than as a scalar.
     */
    @ProtoField(tag = 5)
    public final Account acc;

    @ProtoField(tag = 6, type = Datatype.STRING)
    public final String google_id;

    @ProtoField(tag = 7, type = Datatype.STRING)
    public final String err_message;

    /**
     * This is INT32 on the wire and Integer here, so it holds at most a signed 32-bit value.
     */
    @ProtoField(tag = 8, type = Datatype.INT32)
    public final Integer timestamp;

    @ProtoField(tag = 9, type = Datatype.BOOL)
    public final Boolean is_new_create;

    @ProtoField(tag = 10, type = Datatype.INT32)
    public final Integer otp_delivery_channel;

    /**
     * This is the only list field, and it is the only one that the constructor and the copy
     * builder treat differently from the scalars.
     */
    @ProtoField(tag = 11, type = Datatype.INT32, label = Label.REPEATED)
    public final List<Integer> otp_available_channels;

    @ProtoField(tag = 12, type = Datatype.STRING)
    public final String m_token;

    @ProtoField(tag = 13, type = Datatype.STRING)
    public final String otp_tracking_id;

    @ProtoField(tag = 14, type = Datatype.STRING)
    public final String ivs_flow_no;

    @ProtoField(tag = 15, type = Datatype.STRING)
    public final String ivs_token;

    @ProtoField(tag = 16, type = Datatype.BOOL)
    public final Boolean has_login_password;

    @ProtoField(tag = 17, type = Datatype.STRING)
    public final String email;

    @ProtoField(tag = 18, type = Datatype.STRING)
    public final String masked_phone;

    @ProtoField(tag = 19, type = Datatype.BOOL)
    public final Boolean is_bind;

    /**
     * The constructor is private, so messages come only from Builder.build(). Every field except
     * the list is a plain assignment.
     */
    private ResponseGoogleLogin(Builder builder) {
        this.requestid              = builder.requestid;
        this.errcode                = builder.errcode;
        this.debug_msg              = builder.debug_msg;
        this.token                  = builder.token;
        this.acc                    = builder.acc;
        this.google_id              = builder.google_id;
        this.err_message            = builder.err_message;
        this.timestamp              = builder.timestamp;
        this.is_new_create          = builder.is_new_create;
        this.otp_delivery_channel   = builder.otp_delivery_channel;
        // immutableCopyOf stops later changes to the builder's list from showing up in this
        // message.
        this.otp_available_channels = immutableCopyOf(builder.otp_available_channels);
        this.m_token                = builder.m_token;
        this.otp_tracking_id        = builder.otp_tracking_id;
        this.ivs_flow_no            = builder.ivs_flow_no;
        this.ivs_token              = builder.ivs_token;
        this.has_login_password     = builder.has_login_password;
        this.email                  = builder.email;
        this.masked_phone           = builder.masked_phone;
        this.is_bind                = builder.is_bind;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        // Identity is checked first as a shortcut. Because the class is final, instanceof admits
        // only another ResponseGoogleLogin.
        if (obj == this) return true;
        if (!(obj instanceof ResponseGoogleLogin)) return false;
        ResponseGoogleLogin o = (ResponseGoogleLogin)obj;
        return equals(requestid, o.requestid)
                && equals(errcode, o.errcode)
                && equals(debug_msg, o.debug_msg)
                && equals(token, o.token)
                && equals(acc, o.acc)
                && equals(google_id, o.google_id)
                && equals(err_message, o.err_message)
                && equals(timestamp, o.timestamp)
                && equals(is_new_create, o.is_new_create)
                && equals(otp_delivery_channel, o.otp_delivery_channel)
                && equals(otp_available_channels, o.otp_available_channels)
                && equals(m_token, o.m_token)
                && equals(otp_tracking_id, o.otp_tracking_id)
                && equals(ivs_flow_no, o.ivs_flow_no)
                && equals(ivs_token, o.ivs_token)
                && equals(has_login_password, o.has_login_password)
                && equals(email, o.email)
                && equals(masked_phone, o.masked_phone)
                && equals(is_bind, o.is_bind);
    }

    @Override
    public int hashCode() {
        // Each field folds in as result * 37 + hash, and int overflow wraps silently. Take every
        // field null except an empty channel list. result stays 0 through the first ten fields,
        // becomes 1 at the list, and is then multiplied by 37 eight times, giving 3512479453921,
        // which wraps to -803794207.
        int result = hashCode;
        if (result == 0) {
            result = requestid != null ? requestid.hashCode() : 0;
            result = result * 37 + (errcode != null ? errcode.hashCode() : 0);
            result = result * 37 + (debug_msg != null ? debug_msg.hashCode() : 0);
            result = result * 37 + (token != null ? token.hashCode() : 0);
            result = result * 37 + (acc != null ? acc.hashCode() : 0);
            result = result * 37 + (google_id != null ? google_id.hashCode() : 0);
            result = result * 37 + (err_message != null ? err_message.hashCode() : 0);
            result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
            result = result * 37 + (is_new_create != null ? is_new_create.hashCode() : 0);
            result = result * 37 + (otp_delivery_channel != null ? otp_delivery_channel.hashCode() : 0);
            // A null list counts as 1 rather than 0, the same value an empty List hashes to, so
            // null and empty give the same result here.
            result = result * 37 + (otp_available_channels != null ? otp_available_channels.hashCode() : 1);
            result = result * 37 + (m_token != null ? m_token.hashCode() : 0);
            result = result * 37 + (otp_tracking_id != null ? otp_tracking_id.hashCode() : 0);
            result = result * 37 + (ivs_flow_no != null ? ivs_flow_no.hashCode() : 0);
            result = result * 37 + (ivs_token != null ? ivs_token.hashCode() : 0);
            result = result * 37 + (has_login_password != null ? has_login_password.hashCode() : 0);
            result = result * 37 + (email != null ? email.hashCode() : 0);
            result = result * 37 + (masked_phone != null ? masked_phone.hashCode() : 0);
            result = result * 37 + (is_bind != null ? is_bind.hashCode() : 0);
            // The result is stored in the base class cache. A result of exactly 0 is never
            // remembered and is recomputed on later calls.
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable holder whose public fields can be set directly or through the setters, each of which
     * returns this so calls chain. Calling build() again on the same builder produces a further
     * message.
     */
    public static final class Builder extends Message.Builder<ResponseGoogleLogin> {

        public String requestid;
        public Integer errcode;
        public String debug_msg;
        public String token;
        public Account acc;
        public String google_id;
        public String err_message;
        public Integer timestamp;
        public Boolean is_new_create;
        public Integer otp_delivery_channel;
        public List<Integer> otp_available_channels;
        public String m_token;
        public String otp_tracking_id;
        public String ivs_flow_no;
        public String ivs_token;
        public Boolean has_login_password;
        public String email;
        public String masked_phone;
        public Boolean is_bind;

        public Builder() {
            super();
        }

        /**
         * Copy constructor for editing an existing message: a null message gives an empty builder,
         * and otherwise every field is carried over. Strings, boxed numbers and booleans are
         * immutable and can be shared, while the list goes through copyOf so the builder has one
         * it can change.
         */
        public Builder(ResponseGoogleLogin message) {
            super(message);
            if (message == null) return;
            this.requestid              = message.requestid;
            this.errcode                = message.errcode;
            this.debug_msg              = message.debug_msg;
            this.token                  = message.token;
            // The Account reference itself is shared with the source message, not duplicated.
            this.acc                    = message.acc;
            this.google_id              = message.google_id;
            this.err_message            = message.err_message;
            this.timestamp              = message.timestamp;
            this.is_new_create          = message.is_new_create;
            this.otp_delivery_channel   = message.otp_delivery_channel;
            this.otp_available_channels = copyOf(message.otp_available_channels);
            this.m_token                = message.m_token;
            this.otp_tracking_id        = message.otp_tracking_id;
            this.ivs_flow_no            = message.ivs_flow_no;
            this.ivs_token              = message.ivs_token;
            this.has_login_password     = message.has_login_password;
            this.email                  = message.email;
            this.masked_phone           = message.masked_phone;
            this.is_bind                = message.is_bind;
        }

        /**
         * Every setter stores its argument as given, and passing null clears the field. Only
         * otp_available_channels is validated.
         */
        public Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        public Builder errcode(Integer errcode) {
            this.errcode = errcode;
            return this;
        }

        public Builder debug_msg(String debug_msg) {
            this.debug_msg = debug_msg;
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

        public Builder google_id(String google_id) {
            this.google_id = google_id;
            return this;
        }

        public Builder err_message(String err_message) {
            this.err_message = err_message;
            return this;
        }

        public Builder timestamp(Integer timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder is_new_create(Boolean is_new_create) {
            this.is_new_create = is_new_create;
            return this;
        }

        public Builder otp_delivery_channel(Integer otp_delivery_channel) {
            this.otp_delivery_channel = otp_delivery_channel;
            return this;
        }

        public Builder otp_available_channels(List<Integer> otp_available_channels) {
            // checkForNulls rejects a list that contains a null element, so bad input fails at
            // this setter rather than inside build().
            this.otp_available_channels = com.squareup.wire.Message.Builder.checkForNulls(otp_available_channels);
            return this;
        }

        public Builder m_token(String m_token) {
            this.m_token = m_token;
            return this;
        }

        public Builder otp_tracking_id(String otp_tracking_id) {
            this.otp_tracking_id = otp_tracking_id;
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

        public Builder has_login_password(Boolean has_login_password) {
            this.has_login_password = has_login_password;
            return this;
        }

        public Builder email(String email) {
            this.email = email;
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

        @Override
        public ResponseGoogleLogin build() {
            return new ResponseGoogleLogin(this);
        }
    }

}
