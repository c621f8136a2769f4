package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the ActionGetIdList protocol type.
 */
public final class ActionGetIdList extends Message {

    private static final long serialVersionUID = 0L;


    private ActionGetIdList(Builder builder) {
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ActionGetIdList)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ActionGetIdList> {


        public Builder() {
        }

        public Builder(ActionGetIdList message) {
            super(message);
            if (message == null) return;
        }

        @Override
        public ActionGetIdList build() {
            return new ActionGetIdList(this);
        }
    }
}
