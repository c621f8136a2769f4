package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Wire message of the ResponseActionContentList protocol type.
 */
public final class ResponseActionContentList extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_NOTI = "";
    public static final List<ActionContent> DEFAULT_ACTION_CONTENT_LIST = Collections.emptyList();

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String noti;

    @ProtoField(tag = 2, type = Datatype.INT32)
    public final Integer errcode;

    @ProtoField(tag = 3, label = Label.REPEATED, messageType = ActionContent.class)
    public final List<ActionContent> action_content_list;

    private ResponseActionContentList(Builder builder) {
        this.noti = builder.noti;
        this.errcode = builder.errcode;
        this.action_content_list = immutableCopyOf(builder.action_content_list);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ResponseActionContentList)) return false;
        ResponseActionContentList o = (ResponseActionContentList) other;
        return equals(noti, o.noti)
                && equals(errcode, o.errcode)
                && equals(action_content_list, o.action_content_list);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (noti != null ? noti.hashCode() : 0);
            result = result * 37 + (errcode != null ? errcode.hashCode() : 0);
            result = result * 37 + (action_content_list != null ? action_content_list.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ResponseActionContentList> {

        public String noti;
        public Integer errcode;
        public List<ActionContent> action_content_list;

        public Builder() {
        }

        public Builder(ResponseActionContentList message) {
            super(message);
            if (message == null) return;
            this.noti = message.noti;
            this.errcode = message.errcode;
            this.action_content_list = copyOf(message.action_content_list);
        }

        public Builder noti(String noti) {
            this.noti = noti;
            return this;
        }

        public Builder errcode(Integer errcode) {
            this.errcode = errcode;
            return this;
        }

        public Builder action_content_list(List<ActionContent> action_content_list) {
            this.action_content_list = checkForNulls(action_content_list);
            return this;
        }

        @Override
        public ResponseActionContentList build() {
            return new ResponseActionContentList(this);
        }
    }
}
