package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the ActionGetIdList protocol type.
 */
public final class ActionGetIdList extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_REQUESTID = "";
    public static final Long DEFAULT_FROM_ID = 0L;
    public static final Integer DEFAULT_COUNT = 0;
    public static final Integer DEFAULT_ACTION_TYPE = 0;
    public static final Integer DEFAULT_ACTION_CATE = 0;
    public static final Long DEFAULT_GROUPID = 0L;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 2, type = Datatype.INT64)
    public final Long from_id;

    @ProtoField(tag = 3, type = Datatype.INT32)
    public final Integer count;

    @ProtoField(tag = 4, type = Datatype.INT32)
    public final Integer action_type;

    @ProtoField(tag = 5, type = Datatype.INT32)
    public final Integer action_cate;

    @ProtoField(tag = 6, type = Datatype.INT64)
    public final Long groupid;

    private ActionGetIdList(Builder builder) {
        this.requestid = builder.requestid;
        this.from_id = builder.from_id;
        this.count = builder.count;
        this.action_type = builder.action_type;
        this.action_cate = builder.action_cate;
        this.groupid = builder.groupid;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ActionGetIdList)) return false;
        ActionGetIdList o = (ActionGetIdList) other;
        return equals(requestid, o.requestid)
                && equals(from_id, o.from_id)
                && equals(count, o.count)
                && equals(action_type, o.action_type)
                && equals(action_cate, o.action_cate)
                && equals(groupid, o.groupid);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (requestid != null ? requestid.hashCode() : 0);
            result = result * 37 + (from_id != null ? from_id.hashCode() : 0);
            result = result * 37 + (count != null ? count.hashCode() : 0);
            result = result * 37 + (action_type != null ? action_type.hashCode() : 0);
            result = result * 37 + (action_cate != null ? action_cate.hashCode() : 0);
            result = result * 37 + (groupid != null ? groupid.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ActionGetIdList> {

        public String requestid;
        public Long from_id;
        public Integer count;
        public Integer action_type;
        public Integer action_cate;
        public Long groupid;

        public Builder() {
        }

        public Builder(ActionGetIdList message) {
            super(message);
            if (message == null) return;
            this.requestid = message.requestid;
            this.from_id = message.from_id;
            this.count = message.count;
            this.action_type = message.action_type;
            this.action_cate = message.action_cate;
            this.groupid = message.groupid;
        }

        public Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        public Builder from_id(Long from_id) {
            this.from_id = from_id;
            return this;
        }

        public Builder count(Integer count) {
            this.count = count;
            return this;
        }

        public Builder action_type(Integer action_type) {
            this.action_type = action_type;
            return this;
        }

        public Builder action_cate(Integer action_cate) {
            this.action_cate = action_cate;
            return this;
        }

        public Builder groupid(Long groupid) {
            this.groupid = groupid;
            return this;
        }

        @Override
        public ActionGetIdList build() {
            return new ActionGetIdList(this);
        }
    }
}
