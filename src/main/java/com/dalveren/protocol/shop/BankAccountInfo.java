package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the BankAccountInfo protocol type.
 */
public final class BankAccountInfo extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_ACCOUNT_NAME = "";
    public static final String DEFAULT_ACCOUNT_NUMBER = "";

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String account_name;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String account_number;

    private BankAccountInfo(Builder builder) {
        this.account_name = builder.account_name;
        this.account_number = builder.account_number;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof BankAccountInfo)) return false;
        BankAccountInfo o = (BankAccountInfo) other;
        return equals(account_name, o.account_name)
                && equals(account_number, o.account_number);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (account_name != null ? account_name.hashCode() : 0);
            result = result * 37 + (account_number != null ? account_number.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<BankAccountInfo> {

        public String account_name;
        public String account_number;

        public Builder() {
        }

        public Builder(BankAccountInfo message) {
            super(message);
            if (message == null) return;
            this.account_name = message.account_name;
            this.account_number = message.account_number;
        }

        public Builder account_name(String account_name) {
            this.account_name = account_name;
            return this;
        }

        public Builder account_number(String account_number) {
            this.account_number = account_number;
            return this;
        }

        @Override
        public BankAccountInfo build() {
            return new BankAccountInfo(this);
        }
    }
}
