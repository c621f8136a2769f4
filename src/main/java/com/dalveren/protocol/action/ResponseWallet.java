package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the ResponseWallet protocol type.
 */
public final class ResponseWallet extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_REQUESTID = "";
    public static final Integer DEFAULT_ERRCODE = 0;
    public static final String DEFAULT_WALLET = "";

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 2, type = Datatype.INT32)
    public final Integer errcode;

    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String wallet;

    private ResponseWallet(Builder builder) {
        this.requestid = builder.requestid;
        this.errcode = builder.errcode;
        this.wallet = builder.wallet;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ResponseWallet)) return false;
        ResponseWallet o = (ResponseWallet) other;
        return equals(requestid, o.requestid)
                && equals(errcode, o.errcode)
                && equals(wallet, o.wallet);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (requestid != null ? requestid.hashCode() : 0);
            result = result * 37 + (errcode != null ? errcode.hashCode() : 0);
            result = result * 37 + (wallet != null ? wallet.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ResponseWallet> {

        public String requestid;
        public Integer errcode;
        public String wallet;

        public Builder() {
        }

        public Builder(ResponseWallet message) {
            super(message);
            if (message == null) return;
            this.requestid = message.requestid;
            this.errcode = message.errcode;
            this.wallet = message.wallet;
        }

        public Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        public Builder errcode(Integer errcode) {
            this.errcode = errcode;
            return this;
        }

        public Builder wallet(String wallet) {
            this.wallet = wallet;
            return this;
        }

        @Override
        public ResponseWallet build() {
            return new ResponseWallet(this);
        }
    }
}
