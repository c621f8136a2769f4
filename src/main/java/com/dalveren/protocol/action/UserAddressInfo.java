/*
 * Immutable protobuf message holding two 32-bit integer fields and a whitelist flag, each null
 * when unset. The Builder collects values through chained setters, and build hands the Builder to
 * the private constructor, which copies each field. Both equals and hashCode visit the same three
 * fields in the same order.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UserAddressInfo extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.INT32)
    public final Integer mcount;

    @ProtoField(tag = 2, type = Datatype.INT32)
    public final Integer mcount_ctime;

    @ProtoField(tag = 3, type = Datatype.BOOL)
    public final Boolean in_white_list;

    private UserAddressInfo(Builder builder) {
        this.mcount = builder.mcount;
        this.mcount_ctime = builder.mcount_ctime;
        this.in_white_list = builder.in_white_list;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof UserAddressInfo))
            return false;
        UserAddressInfo o = (UserAddressInfo) obj;
        return equals(mcount, o.mcount)
                && equals(mcount_ctime, o.mcount_ctime)
                && equals(in_white_list, o.in_white_list);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // The cached value 0 also marks the hash as not yet computed. When all fields are null the
        // result stays 0, so it is recomputed on each call. Example: mcount 1, mcount_ctime 2 and
        // in_white_list true give 1, then 1*37+2 = 39, then 39*37+1231 = 2674.
        if (result == 0) {
            result = mcount != null ? mcount.hashCode() : 0;
            result = result * 37 + (mcount_ctime != null ? mcount_ctime.hashCode() : 0);
            result = result * 37 + (in_white_list != null ? in_white_list.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UserAddressInfo> {

        public Integer mcount;
        public Integer mcount_ctime;
        public Boolean in_white_list;

        public Builder() {
        }

        /**
         * A null message leaves every field null, giving the same state as the empty constructor.
         */
        public Builder(UserAddressInfo message) {
            super(message);
            if (message == null)
                return;
            this.mcount = message.mcount;
            this.mcount_ctime = message.mcount_ctime;
            this.in_white_list = message.in_white_list;
        }

        public Builder mcount(Integer mcount) {
            this.mcount = mcount;
            return this;
        }

        public Builder mcount_ctime(Integer mcount_ctime) {
            this.mcount_ctime = mcount_ctime;
            return this;
        }

        public Builder in_white_list(Boolean in_white_list) {
            this.in_white_list = in_white_list;
            return this;
        }

        @Override
        public UserAddressInfo build() {
            return new UserAddressInfo(this);
        }
    }

}
