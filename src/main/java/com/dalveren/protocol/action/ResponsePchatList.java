package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Wire message of the ResponsePchatList protocol type: the answer to GetPchatList (command 201), the user's one-to-one
 * conversations ({@link Pchat}), each as the app keeps it in its chat list (DBChat).
 */
public final class ResponsePchatList extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 2, type = Datatype.INT32)
    public final Integer errcode;

    @ProtoField(tag = 3, label = Label.REPEATED, messageType = Pchat.class)
    public final List<Pchat> pchat;

    private ResponsePchatList(Builder builder) {
        this.requestid = builder.requestid;
        this.errcode = builder.errcode;
        this.pchat = immutableCopyOf(builder.pchat);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ResponsePchatList)) return false;
        ResponsePchatList o = (ResponsePchatList) other;
        return equals(requestid, o.requestid) && equals(errcode, o.errcode) && equals(pchat, o.pchat);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (requestid != null ? requestid.hashCode() : 0);
            result = result * 37 + (errcode != null ? errcode.hashCode() : 0);
            result = result * 37 + (pchat != null ? pchat.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ResponsePchatList> {

        public String requestid;
        public Integer errcode;
        public List<Pchat> pchat = Collections.emptyList();

        public Builder() {
        }

        public Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        public Builder errcode(Integer errcode) {
            this.errcode = errcode;
            return this;
        }

        public Builder pchat(List<Pchat> pchat) {
            this.pchat = checkForNulls(pchat);
            return this;
        }

        @Override
        public ResponsePchatList build() {
            return new ResponsePchatList(this);
        }
    }

    /** One conversation: its id, the user chatted with, its last message and time, and the user's unread messages. */
    public static final class Pchat extends Message {

        private static final long serialVersionUID = 0L;

        @ProtoField(tag = 1, type = Datatype.INT64)
        public final Long pchatid;

        @ProtoField(tag = 2, type = Datatype.INT64)
        public final Long userid;

        @ProtoField(tag = 3, type = Datatype.INT64)
        public final Long last_msgid;

        @ProtoField(tag = 4, type = Datatype.INT32)
        public final Integer last_msg_time;

        @ProtoField(tag = 5, type = Datatype.INT32)
        public final Integer unread_count;

        private Pchat(Builder builder) {
            this.pchatid = builder.pchatid;
            this.userid = builder.userid;
            this.last_msgid = builder.last_msgid;
            this.last_msg_time = builder.last_msg_time;
            this.unread_count = builder.unread_count;
            setBuilder(builder);
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) return true;
            if (!(other instanceof Pchat)) return false;
            Pchat o = (Pchat) other;
            return equals(pchatid, o.pchatid) && equals(userid, o.userid) && equals(last_msgid, o.last_msgid)
                    && equals(last_msg_time, o.last_msg_time) && equals(unread_count, o.unread_count);
        }

        @Override
        public int hashCode() {
            int result = hashCode;
            if (result == 0) {
                for (Object field : new Object[]{pchatid, userid, last_msgid, last_msg_time, unread_count}) {
                    result = result * 37 + (field != null ? field.hashCode() : 0);
                }
                hashCode = result;
            }
            return result;
        }

        public static final class Builder extends Message.Builder<Pchat> {

            public Long pchatid;
            public Long userid;
            public Long last_msgid;
            public Integer last_msg_time;
            public Integer unread_count;

            public Builder() {
            }

            public Builder pchatid(Long pchatid) {
                this.pchatid = pchatid;
                return this;
            }

            public Builder userid(Long userid) {
                this.userid = userid;
                return this;
            }

            public Builder last_msgid(Long last_msgid) {
                this.last_msgid = last_msgid;
                return this;
            }

            public Builder last_msg_time(Integer last_msg_time) {
                this.last_msg_time = last_msg_time;
                return this;
            }

            public Builder unread_count(Integer unread_count) {
                this.unread_count = unread_count;
                return this;
            }

            @Override
            public Pchat build() {
                return new Pchat(this);
            }
        }
    }
}
