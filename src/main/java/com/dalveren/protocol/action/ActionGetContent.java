package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Wire message of the ActionGetContent protocol type.
 */
public final class ActionGetContent extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_REQUESTID = "";
    public static final List<Long> DEFAULT_ACTIONID_LIST = Collections.emptyList();

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 2, type = Datatype.INT64, label = Label.REPEATED)
    public final List<Long> actionid_list;

    private ActionGetContent(Builder builder) {
        this.requestid = builder.requestid;
        this.actionid_list = immutableCopyOf(builder.actionid_list);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ActionGetContent)) return false;
        ActionGetContent o = (ActionGetContent) other;
        return equals(requestid, o.requestid)
                && equals(actionid_list, o.actionid_list);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (requestid != null ? requestid.hashCode() : 0);
            result = result * 37 + (actionid_list != null ? actionid_list.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ActionGetContent> {

        public String requestid;
        public List<Long> actionid_list;

        public Builder() {
        }

        public Builder(ActionGetContent message) {
            super(message);
            if (message == null) return;
            this.requestid = message.requestid;
            this.actionid_list = copyOf(message.actionid_list);
        }

        public Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        public Builder actionid_list(List<Long> actionid_list) {
            this.actionid_list = checkForNulls(actionid_list);
            return this;
        }

        @Override
        public ActionGetContent build() {
            return new ActionGetContent(this);
        }
    }
}
