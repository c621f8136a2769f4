package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Wire message of the GetPchatList protocol type.
 */
public final class GetPchatList extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_REQUESTID = "";
    public static final Integer DEFAULT_LAST_TIMESTAMP = 0;
    public static final Boolean DEFAULT_START_FROM_OLD = false;
    public static final List<Long> DEFAULT_PCHATID = Collections.emptyList();

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 2, type = Datatype.INT32)
    public final Integer last_timestamp;

    @ProtoField(tag = 3, type = Datatype.BOOL)
    public final Boolean start_from_old;

    @ProtoField(tag = 4, type = Datatype.INT64, label = Label.REPEATED)
    public final List<Long> pchatid;

    private GetPchatList(Builder builder) {
        this.requestid = builder.requestid;
        this.last_timestamp = builder.last_timestamp;
        this.start_from_old = builder.start_from_old;
        this.pchatid = immutableCopyOf(builder.pchatid);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetPchatList)) return false;
        GetPchatList o = (GetPchatList) other;
        return equals(requestid, o.requestid)
                && equals(last_timestamp, o.last_timestamp)
                && equals(start_from_old, o.start_from_old)
                && equals(pchatid, o.pchatid);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (requestid != null ? requestid.hashCode() : 0);
            result = result * 37 + (last_timestamp != null ? last_timestamp.hashCode() : 0);
            result = result * 37 + (start_from_old != null ? start_from_old.hashCode() : 0);
            result = result * 37 + (pchatid != null ? pchatid.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetPchatList> {

        public String requestid;
        public Integer last_timestamp;
        public Boolean start_from_old;
        public List<Long> pchatid;

        public Builder() {
        }

        public Builder(GetPchatList message) {
            super(message);
            if (message == null) return;
            this.requestid = message.requestid;
            this.last_timestamp = message.last_timestamp;
            this.start_from_old = message.start_from_old;
            this.pchatid = copyOf(message.pchatid);
        }

        public Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        public Builder last_timestamp(Integer last_timestamp) {
            this.last_timestamp = last_timestamp;
            return this;
        }

        public Builder start_from_old(Boolean start_from_old) {
            this.start_from_old = start_from_old;
            return this;
        }

        public Builder pchatid(List<Long> pchatid) {
            this.pchatid = checkForNulls(pchatid);
            return this;
        }

        @Override
        public GetPchatList build() {
            return new GetPchatList(this);
        }
    }
}
