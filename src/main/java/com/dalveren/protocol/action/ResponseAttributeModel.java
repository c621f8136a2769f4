/*
 * Immutable protobuf message, built on the Wire library, that carries a request id, an error code,
 * a model id and a repeated list of ItemAttribute messages. Callers fill the nested Builder
 * through its chained setters and then call build(). build() passes the builder to the private
 * constructor, which copies each field into a final field and freezes the list. The
 * Builder(message) constructor goes the other way, turning a message back into an editable
 * builder. equals and hashCode read the same four fields, so equal messages hash alike.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ResponseAttributeModel extends Message {

    private static final long serialVersionUID = 0L;

    public static final List<ItemAttribute> DEFAULT_ATTRS = Collections.emptyList();

    /**
     * Fields are identified on the wire by their tag numbers, not by their names, so changing a
     * tag breaks decoding against peers that still use the old number.
     */
    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 2, type = Datatype.INT32)
    public final Integer errcode;

    @ProtoField(tag = 3, label = Label.REPEATED, messageType = ItemAttribute.class)
    public final List<ItemAttribute> attrs;

    @ProtoField(tag = 4, type = Datatype.INT32)
    public final Integer modelid;

    private ResponseAttributeModel(Builder builder) {
        this.requestid    = builder.requestid;
        this.errcode      = builder.errcode;
        // immutableCopyOf keeps later changes to the builder's list from showing up in the built
        // message.
        this.attrs        = immutableCopyOf(builder.attrs);
        this.modelid      = builder.modelid;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof ResponseAttributeModel)) return false;
        ResponseAttributeModel o = (ResponseAttributeModel)obj;
        return equals(requestid, o.requestid)
                && equals(errcode, o.errcode)
                && equals(attrs, o.attrs)
                && equals(modelid, o.modelid);
    }

    @Override
    public int hashCode() {
        // The result is cached in the base class's hashCode field, where 0 means not yet computed.
        // A null scalar counts as 0 and a null list as 1, and 1 is also the hash of an empty List.
        // With every scalar null and no attributes, the steps give 0, then 0, then 1, then 37.
        int result = hashCode;
        if (result == 0) {
            result = requestid != null ? requestid.hashCode() : 0;
            result = result * 37 + (errcode != null ? errcode.hashCode() : 0);
            result = result * 37 + (attrs != null ? attrs.hashCode() : 1);
            result = result * 37 + (modelid != null ? modelid.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ResponseAttributeModel> {

        public String requestid;
        public Integer errcode;
        public List<ItemAttribute> attrs;
        public Integer modelid;

        public Builder() {
            super();
        }

        public Builder(ResponseAttributeModel message) {
            super(message);
            // A null message leaves the builder empty. Otherwise each field is carried over so a
            // caller can change a few of them and rebuild.
            if (message == null) return;
            this.requestid    = message.requestid;
            this.errcode      = message.errcode;
            this.attrs        = copyOf(message.attrs);
            this.modelid      = message.modelid;
        }

        public Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        public Builder errcode(Integer errcode) {
            this.errcode = errcode;
            return this;
        }

        public Builder attrs(List<ItemAttribute> attrs) {
            // checkForNulls rejects a list that contains a null element, so bad input fails at
            // this setter rather than later.
            this.attrs = com.squareup.wire.Message.Builder.checkForNulls(attrs);
            return this;
        }

        public Builder modelid(Integer modelid) {
            this.modelid = modelid;
            return this;
        }

        @Override
        public ResponseAttributeModel build() {
            return new ResponseAttributeModel(this);
        }
    }

}
