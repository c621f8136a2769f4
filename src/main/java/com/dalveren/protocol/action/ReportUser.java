package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the ReportUser protocol type.
 */
public final class ReportUser extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_REQUESTID = "";
    public static final String DEFAULT_REASON = "";
    public static final Long DEFAULT_USERID = 0L;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String reason;

    @ProtoField(tag = 3, type = Datatype.INT64)
    public final Long userid;

    private ReportUser(Builder builder) {
        this.requestid = builder.requestid;
        this.reason = builder.reason;
        this.userid = builder.userid;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ReportUser)) return false;
        ReportUser o = (ReportUser) other;
        return equals(requestid, o.requestid)
                && equals(reason, o.reason)
                && equals(userid, o.userid);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (requestid != null ? requestid.hashCode() : 0);
            result = result * 37 + (reason != null ? reason.hashCode() : 0);
            result = result * 37 + (userid != null ? userid.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ReportUser> {

        public String requestid;
        public String reason;
        public Long userid;

        public Builder() {
        }

        public Builder(ReportUser message) {
            super(message);
            if (message == null) return;
            this.requestid = message.requestid;
            this.reason = message.reason;
            this.userid = message.userid;
        }

        public Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        public Builder reason(String reason) {
            this.reason = reason;
            return this;
        }

        public Builder userid(Long userid) {
            this.userid = userid;
            return this;
        }

        @Override
        public ReportUser build() {
            return new ReportUser(this);
        }
    }
}
