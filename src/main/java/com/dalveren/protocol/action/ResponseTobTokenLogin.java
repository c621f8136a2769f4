package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the ResponseTobTokenLogin protocol type.
 */
public final class ResponseTobTokenLogin extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_REQUESTID = "";
    public static final Integer DEFAULT_ERRCODE = 0;
    public static final String DEFAULT_DEBUG_MSG = "";
    public static final String DEFAULT_ERR_MESSAGE = "";
    public static final String DEFAULT_TOKEN = "";

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 2, type = Datatype.INT32)
    public final Integer errcode;

    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String debug_msg;

    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String err_message;

    @ProtoField(tag = 5, type = Datatype.STRING)
    public final String token;

    @ProtoField(tag = 6)
    public final Account tob_account;

    private ResponseTobTokenLogin(Builder builder) {
        this.requestid = builder.requestid;
        this.errcode = builder.errcode;
        this.debug_msg = builder.debug_msg;
        this.err_message = builder.err_message;
        this.token = builder.token;
        this.tob_account = builder.tob_account;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ResponseTobTokenLogin)) return false;
        ResponseTobTokenLogin o = (ResponseTobTokenLogin) other;
        return equals(requestid, o.requestid)
                && equals(errcode, o.errcode)
                && equals(debug_msg, o.debug_msg)
                && equals(err_message, o.err_message)
                && equals(token, o.token)
                && equals(tob_account, o.tob_account);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (requestid != null ? requestid.hashCode() : 0);
            result = result * 37 + (errcode != null ? errcode.hashCode() : 0);
            result = result * 37 + (debug_msg != null ? debug_msg.hashCode() : 0);
            result = result * 37 + (err_message != null ? err_message.hashCode() : 0);
            result = result * 37 + (token != null ? token.hashCode() : 0);
            result = result * 37 + (tob_account != null ? tob_account.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ResponseTobTokenLogin> {

        public String requestid;
        public Integer errcode;
        public String debug_msg;
        public String err_message;
        public String token;
        public Account tob_account;

        public Builder() {
        }

        public Builder(ResponseTobTokenLogin message) {
            super(message);
            if (message == null) return;
            this.requestid = message.requestid;
            this.errcode = message.errcode;
            this.debug_msg = message.debug_msg;
            this.err_message = message.err_message;
            this.token = message.token;
            this.tob_account = message.tob_account;
        }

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

        public Builder err_message(String err_message) {
            this.err_message = err_message;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder tob_account(Account tob_account) {
            this.tob_account = tob_account;
            return this;
        }

        @Override
        public ResponseTobTokenLogin build() {
            return new ResponseTobTokenLogin(this);
        }
    }
}
