package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import java.util.Collections;
import java.util.List;

/**
 * Wire message of the ResponseActionIdList protocol type.
 */
public final class ResponseActionIdList extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_NOTI = "";
    public static final List<Long> DEFAULT_ACTIONID_LIST = Collections.emptyList();

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String noti;

    @ProtoField(tag = 2, type = Datatype.INT32)
    public final Integer errcode;

    @ProtoField(tag = 3, type = Datatype.INT64, label = Label.REPEATED)
    public final List<Long> actionid_list;

    private ResponseActionIdList(Builder builder) {
        this.noti = builder.noti;
        this.errcode = builder.errcode;
        this.actionid_list = immutableCopyOf(builder.actionid_list);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ResponseActionIdList)) return false;
        ResponseActionIdList o = (ResponseActionIdList) other;
        return equals(noti, o.noti)
                && equals(errcode, o.errcode)
                && equals(actionid_list, o.actionid_list);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (noti != null ? noti.hashCode() : 0);
            result = result * 37 + (errcode != null ? errcode.hashCode() : 0);
            result = result * 37 + (actionid_list != null ? actionid_list.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ResponseActionIdList> {

        public String noti;
        public Integer errcode;
        public List<Long> actionid_list;

        public Builder() {
        }

        public Builder(ResponseActionIdList message) {
            super(message);
            if (message == null) return;
            this.noti = message.noti;
            this.errcode = message.errcode;
            this.actionid_list = copyOf(message.actionid_list);
        }

        public Builder noti(String noti) {
            this.noti = noti;
            return this;
        }

        public Builder errcode(Integer errcode) {
            this.errcode = errcode;
            return this;
        }

        public Builder actionid_list(List<Long> actionid_list) {
            this.actionid_list = checkForNulls(actionid_list);
            return this;
        }

        @Override
        public ResponseActionIdList build() {
            return new ResponseActionIdList(this);
        }
    }
}
