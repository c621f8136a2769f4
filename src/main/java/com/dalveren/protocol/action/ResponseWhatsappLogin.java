/*
 * Holds a login reply as an immutable Wire protobuf message: request id, error code, debug and
 * error messages, a token, the Account, a new-account flag, the two ivs_ values and a timestamp.
 * Values pass from a Builder's chained setters through build() into the private constructor;
 * Builder(message) loads them back for editing. No field is labeled REQUIRED, so build() runs no
 * field check and any field may be null. equals and hashCode walk the ten fields in the same
 * order, and the hash is cached once computed.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ResponseWhatsappLogin extends Message {
    private static final long serialVersionUID = 0;
    @ProtoField(
            tag = 7,
            type = Datatype.BOOL
    )
    public final Boolean is_new_create;
    @ProtoField(
            tag = 9,
            type = Datatype.STRING
    )
    public final String ivs_token;
    @ProtoField(
            tag = 6,
            type = Datatype.STRING
    )
    public final String err_message;
    @ProtoField(
            tag = 2,
            type = Datatype.INT32
    )
    public final Integer errcode;
    @ProtoField(
            tag = 4,
            type = Datatype.STRING
    )
    public final String token;
    @ProtoField(
            tag = 1,
            type = Datatype.STRING
    )
    public final String requestid;
    /**
     * The annotation gives no type, so it uses the annotation's default, the nested-message kind
     * that fits an Account value.
     */
    @ProtoField(
            tag = 5
    )
    public final Account acc;
    @ProtoField(
            tag = 10,
            type = Datatype.INT64
    )
    public final Long timestamp;
    @ProtoField(
            tag = 8,
            type = Datatype.STRING
    )
    public final String ivs_flow_no;
    @ProtoField(
            tag = 3,
            type = Datatype.STRING
    )
    public final String debug_msg;

    /**
     * Each value is taken from the builder as it stands, with no validation, so nulls pass
     * straight into the message.
     */
    private ResponseWhatsappLogin(ResponseWhatsappLogin.Builder builder) {
        super();
        this.requestid = builder.requestid;
        this.errcode = builder.errcode;
        this.debug_msg = builder.debug_msg;
        this.token = builder.token;
        this.acc = builder.acc;
        this.err_message = builder.err_message;
        this.is_new_create = builder.is_new_create;
        this.ivs_flow_no = builder.ivs_flow_no;
        this.ivs_token = builder.ivs_token;
        this.timestamp = builder.timestamp;
        this.setBuilder(builder);
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof ResponseWhatsappLogin)) {
            return false;
        } else {
            ResponseWhatsappLogin that = (ResponseWhatsappLogin) other;
            // Uses the same field order as hashCode; the chain returns false at the first unequal
            // pair and true only if all ten match.
            return !equals((Object) this.requestid, (Object) that.requestid) ? false : (!equals((Object) this.errcode, (Object) that.errcode) ? false : (!equals(this.debug_msg, that.debug_msg) ? false : (!equals(this.token, that.token) ? false : (!equals(this.acc, that.acc) ? false : (!equals(this.err_message, that.err_message) ? false : (!equals(this.is_new_create, that.is_new_create) ? false : (!equals(this.ivs_flow_no, that.ivs_flow_no) ? false : (!equals(this.ivs_token, that.ivs_token) ? false : equals(this.timestamp, that.timestamp)))))))));
        }
    }

    public int hashCode() {
        // Zero in the cached field means not yet computed, so a message whose hash comes to zero,
        // such as one with every field null, is recomputed on every call.
        int result = this.hashCode;
        if (result == 0) {
            // Each step multiplies the running value by 37 and adds the next field's hash,
            // counting null as 0; int arithmetic wraps on overflow. With only timestamp set to 5L,
            // every earlier term is 0 and the result is Long.hashCode(5) = 5.
            int partial = (this.requestid != null ? this.requestid.hashCode() : 0) * 37 + (this.errcode != null ? this.errcode.hashCode() : 0);
            int fieldHash = this.debug_msg != null ? this.debug_msg.hashCode() : 0;
            int combined = (partial * 37 + fieldHash) * 37;
            fieldHash = this.token != null ? this.token.hashCode() : 0;
            combined = (combined + fieldHash) * 37;
            fieldHash = this.acc != null ? this.acc.hashCode() : 0;
            combined = (combined + fieldHash) * 37;
            fieldHash = this.err_message != null ? this.err_message.hashCode() : 0;
            combined = (combined + fieldHash) * 37;
            fieldHash = this.is_new_create != null ? this.is_new_create.hashCode() : 0;
            combined = (combined + fieldHash) * 37;
            fieldHash = this.ivs_flow_no != null ? this.ivs_flow_no.hashCode() : 0;
            combined = (combined + fieldHash) * 37;
            fieldHash = this.ivs_token != null ? this.ivs_token.hashCode() : 0;
            combined = (combined + fieldHash) * 37;
            // timestamp is the last field mixed in and, unlike the others, gets no final
            // multiplication by 37.
            fieldHash = this.timestamp != null ? this.timestamp.hashCode() : 0;
            result = combined + fieldHash;
            this.hashCode = result;
        }

        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<ResponseWhatsappLogin> {
        public Integer errcode;
        public String token;
        public Boolean is_new_create;
        public String ivs_flow_no;
        public Account acc;
        public String err_message;
        public Long timestamp;
        public String requestid;
        public String debug_msg;
        public String ivs_token;

        public Builder() {
        }

        /**
         * Each setter stores its argument unchanged, null included, and returns this so calls can
         * chain before build().
         */
        public ResponseWhatsappLogin.Builder acc(Account acc) {
            this.acc = acc;
            return this;
        }

        public ResponseWhatsappLogin.Builder debug_msg(String debug_msg) {
            this.debug_msg = debug_msg;
            return this;
        }

        public ResponseWhatsappLogin.Builder err_message(String err_message) {
            this.err_message = err_message;
            return this;
        }

        public ResponseWhatsappLogin.Builder errcode(Integer errcode) {
            this.errcode = errcode;
            return this;
        }

        public ResponseWhatsappLogin.Builder is_new_create(Boolean is_new_create) {
            this.is_new_create = is_new_create;
            return this;
        }

        public ResponseWhatsappLogin.Builder ivs_flow_no(String ivs_flow_no) {
            this.ivs_flow_no = ivs_flow_no;
            return this;
        }

        public ResponseWhatsappLogin.Builder ivs_token(String ivs_token) {
            this.ivs_token = ivs_token;
            return this;
        }

        public ResponseWhatsappLogin.Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        public ResponseWhatsappLogin.Builder timestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public ResponseWhatsappLogin.Builder token(String token) {
            this.token = token;
            return this;
        }

        /**
         * Loads every field of an existing message into the builder; for a null message all fields
         * stay null, as with the no-argument constructor.
         */
        public Builder(ResponseWhatsappLogin message) {
            super(message);
            if (message != null) {
                this.requestid = message.requestid;
                this.errcode = message.errcode;
                this.debug_msg = message.debug_msg;
                this.token = message.token;
                this.acc = message.acc;
                this.err_message = message.err_message;
                this.is_new_create = message.is_new_create;
                this.ivs_flow_no = message.ivs_flow_no;
                this.ivs_token = message.ivs_token;
                this.timestamp = message.timestamp;
            }

        }

        /**
         * With no REQUIRED fields there is nothing to check, so this goes straight to the
         * constructor and any unset field stays null.
         */
        public ResponseWhatsappLogin build() {
            return new ResponseWhatsappLogin(this);
        }
    }
}
