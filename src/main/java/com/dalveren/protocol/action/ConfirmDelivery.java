/*
 * Immutable Wire protobuf message holding an optional request id and token, required 64-bit shop
 * and order ids, and two optional nested messages. Values are gathered in the nested Builder. Its
 * build call checks the required ids before the private constructor copies each field. equals
 * compares all six fields, and hashCode caches a combined hash.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ConfirmDelivery extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String token;

    /**
     * The tag, not declaration order, identifies each value in the encoded bytes. The REQUIRED
     * label makes build reject a Builder whose shopid is still null.
     */
    @ProtoField(tag = 3, type = Datatype.INT64, label = Label.REQUIRED)
    public final Long shopid;

    @ProtoField(tag = 4, type = Datatype.INT64, label = Label.REQUIRED)
    public final Long orderid;

    @ProtoField(tag = 5)
    public final BackendParam bparam;

    @ProtoField(tag = 6)
    public final DeviceExt device_ext;

    /**
     * Only Builder.build calls this, so shopid and orderid are non-null here. Nested messages are
     * stored by reference.
     */
    private ConfirmDelivery(Builder builder) {
        this.requestid = builder.requestid;
        this.token = builder.token;
        this.shopid = builder.shopid;
        this.orderid = builder.orderid;
        this.bparam = builder.bparam;
        this.device_ext = builder.device_ext;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ConfirmDelivery)) return false;
        ConfirmDelivery o = (ConfirmDelivery) other;
        // Wire's static equals helper treats two nulls as equal, so optional fields absent on both
        // sides still match.
        return equals(requestid, o.requestid)
                && equals(token, o.token)
                && equals(shopid, o.shopid)
                && equals(orderid, o.orderid)
                && equals(bparam, o.bparam)
                && equals(device_ext, o.device_ext);
    }

    @Override
    public int hashCode() {
        // The base class field caches the hash, with 0 meaning not yet computed. A message whose
        // hash works out to 0 is recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            result = requestid != null ? requestid.hashCode() : 0;
            result = result * 37 + (token != null ? token.hashCode() : 0);
            // With requestid and token null and shopid 7, the total here is 0*37 + 7 = 7. Then
            // orderid 2 gives 7*37 + 2 = 261.
            result = result * 37 + (shopid != null ? shopid.hashCode() : 0);
            result = result * 37 + (orderid != null ? orderid.hashCode() : 0);
            result = result * 37 + (bparam != null ? bparam.hashCode() : 0);
            result = result * 37 + (device_ext != null ? device_ext.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ConfirmDelivery> {

        public String requestid;

        public String token;

        public Long shopid;

        public Long orderid;

        public BackendParam bparam;

        public DeviceExt device_ext;

        public Builder() {
        }

        /**
         * A null source leaves every field null, so the required ids must be set before build.
         */
        public Builder(ConfirmDelivery message) {
            super(message);
            if (message == null) return;
            this.requestid = message.requestid;
            this.token = message.token;
            this.shopid = message.shopid;
            this.orderid = message.orderid;
            this.bparam = message.bparam;
            this.device_ext = message.device_ext;
        }

        public Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder shopid(Long shopid) {
            this.shopid = shopid;
            return this;
        }

        public Builder orderid(Long orderid) {
            this.orderid = orderid;
            return this;
        }

        public Builder bparam(BackendParam bparam) {
            this.bparam = bparam;
            return this;
        }

        public Builder device_ext(DeviceExt device_ext) {
            this.device_ext = device_ext;
            return this;
        }

        @Override
        public ConfirmDelivery build() {
            // Throws while shopid or orderid is null.
            checkRequiredFields();
            return new ConfirmDelivery(this);
        }
    }
}
