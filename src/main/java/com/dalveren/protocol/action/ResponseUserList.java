/*
 * Holds a reply made of a request id, a required error code, a repeated list of Account entries
 * and a phone-conversion flag, as an immutable Wire protobuf message. Callers fill a Builder
 * through chained setters. build() then checks that errcode is set and passes the builder to the
 * private constructor, which reads each field from it. Builder(message) goes the other way,
 * loading a message's fields back into a mutable builder for edits. equals and hashCode cover the
 * same four fields.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ResponseUserList extends Message {
    /**
     * Empty list given as the default value for the repeated user field.
     */
    public static final List<Account> DEFAULT_USER = Collections.emptyList();
    private static final long serialVersionUID = 0;
    @ProtoField(
            label = Label.REPEATED,
            messageType = Account.class,
            tag = 3
    )
    public final List<Account> user;
    @ProtoField(
            tag = 1,
            type = Datatype.STRING
    )
    public final String requestid;
    @ProtoField(
            label = Label.REQUIRED,
            tag = 2,
            type = Datatype.INT32
    )
    public final Integer errcode;
    @ProtoField(
            tag = 4,
            type = Datatype.BOOL
    )
    public final Boolean need_convert_phone;

    private ResponseUserList(ResponseUserList.Builder builder) {
        super();
        this.requestid = builder.requestid;
        this.errcode = builder.errcode;
        // The list goes through immutableCopyOf from Message instead of being stored directly.
        this.user = immutableCopyOf(builder.user);
        this.need_convert_phone = builder.need_convert_phone;
        this.setBuilder(builder);
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof ResponseUserList)) {
            return false;
        } else {
            ResponseUserList that = (ResponseUserList) other;
            // Compares requestid, errcode, user and need_convert_phone in that order through the
            // two-argument equals inherited from Message, and returns false at the first pair that
            // differs.
            return !equals(requestid, that.requestid) ? false : (!equals(errcode, that.errcode) ? false : (!equals(user, that.user) ? false : equals(need_convert_phone, that.need_convert_phone)));
        }
    }

    public int hashCode() {
        // The hash is cached in the inherited hashCode field, where zero means not yet computed,
        // so a message whose hash works out to zero is recomputed on every call.
        int result = this.hashCode;
        if (result == 0) {
            int partial = (this.requestid != null ? this.requestid.hashCode() : 0) * 37 + (this.errcode != null ? this.errcode.hashCode() : 0);
            // A null user list adds 1 where the other fields add 0; with all four fields null this
            // gives ((0 * 37 + 1) * 37) + 0 = 37.
            partial = (partial * 37 + (this.user != null ? this.user.hashCode() : 1)) * 37;
            result = partial + (this.need_convert_phone != null ? this.need_convert_phone.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<ResponseUserList> {
        public Integer errcode;
        public List<Account> user;
        public Boolean need_convert_phone;
        public String requestid;

        public Builder() {
        }

        public ResponseUserList.Builder errcode(Integer errcode) {
            this.errcode = errcode;
            return this;
        }

        public ResponseUserList.Builder need_convert_phone(Boolean need_convert_phone) {
            this.need_convert_phone = need_convert_phone;
            return this;
        }

        public ResponseUserList.Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        public ResponseUserList.Builder user(List<Account> user) {
            // The list passes through checkForNulls from Message.Builder before it is stored.
            this.user = checkForNulls(user);
            return this;
        }

        /**
         * Loads a builder from an existing message; for a null message every field stays null, as
         * with the no-argument constructor.
         */
        public Builder(ResponseUserList message) {
            super(message);
            if (message != null) {
                this.requestid = message.requestid;
                this.errcode = message.errcode;
                this.user = copyOf(message.user);
                this.need_convert_phone = message.need_convert_phone;
            }

        }

        public ResponseUserList build() {
            // errcode is the only field labeled REQUIRED, so this check stops the build when
            // errcode is unset.
            this.checkRequiredFields();
            return new ResponseUserList(this);
        }
    }
}
