package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the SimpleAction protocol type.
 */
public final class SimpleAction extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.INT64)
    public final Long action_id;

    @ProtoField(tag = 2, type = Datatype.INT64)
    public final Long groupid;

    @ProtoField(tag = 3, type = Datatype.INT32)
    public final Integer createtime;

    private SimpleAction(Builder builder) {
        this.action_id = builder.action_id;
        this.groupid = builder.groupid;
        this.createtime = builder.createtime;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof SimpleAction)) return false;
        SimpleAction o = (SimpleAction) other;
        return equals(action_id, o.action_id)
                && equals(groupid, o.groupid)
                && equals(createtime, o.createtime);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (action_id != null ? action_id.hashCode() : 0);
            result = result * 37 + (groupid != null ? groupid.hashCode() : 0);
            result = result * 37 + (createtime != null ? createtime.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SimpleAction> {

        public Long action_id;
        public Long groupid;
        public Integer createtime;

        public Builder() {
        }

        public Builder(SimpleAction message) {
            super(message);
            if (message == null) return;
            this.action_id = message.action_id;
            this.groupid = message.groupid;
            this.createtime = message.createtime;
        }

        public Builder action_id(Long action_id) {
            this.action_id = action_id;
            return this;
        }

        public Builder groupid(Long groupid) {
            this.groupid = groupid;
            return this;
        }

        public Builder createtime(Integer createtime) {
            this.createtime = createtime;
            return this;
        }

        @Override
        public SimpleAction build() {
            return new SimpleAction(this);
        }
    }
}
