/*
 * Immutable Wire protobuf message with an optional account string and an optional 64-bit user id,
 * built through its nested Builder. Neither field is required, so build runs no check and may
 * return a message with both fields null.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ContactShopeeUser extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String account;

    @ProtoField(tag = 2, type = Datatype.INT64)
    public final Long userid;

    private ContactShopeeUser(Builder builder) {
        this.account = builder.account;
        this.userid = builder.userid;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ContactShopeeUser)) return false;
        ContactShopeeUser o = (ContactShopeeUser) other;
        return equals(account, o.account)
                && equals(userid, o.userid);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the base class field, with 0 meaning unset. With account null and
        // userid 5 it is 0*37 + 5 = 5, while an all-null message hashes to 0 and is recomputed on
        // every call.
        int result = hashCode;
        if (result == 0) {
            result = account != null ? account.hashCode() : 0;
            result = result * 37 + (userid != null ? userid.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ContactShopeeUser> {

        public String account;

        public Long userid;

        public Builder() {
        }

        public Builder(ContactShopeeUser message) {
            super(message);
            // A null source leaves both fields null instead of failing.
            if (message == null) return;
            this.account = message.account;
            this.userid = message.userid;
        }

        public Builder account(String account) {
            this.account = account;
            return this;
        }

        public Builder userid(Long userid) {
            this.userid = userid;
            return this;
        }

        @Override
        public ContactShopeeUser build() {
            return new ContactShopeeUser(this);
        }
    }
}
