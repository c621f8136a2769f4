/*
 * Wire message for one image file transfer report. Each public field maps to a protobuf tag
 * through @ProtoField. Values are set only through the nested Builder, whose build() rejects
 * missing required fields before the private constructor copies every builder field into the final
 * fields. equals compares all 13 fields, and hashCode folds them in tag order and caches the
 * result.
 */
package com.dalveren.sz.picuploadsdk.report.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class MMSImgFileTransferEvent extends Message {
    private static final long serialVersionUID = 0L;
    /**
     * Tags 1 to 5 and tag 9 are REQUIRED, and build() refuses a builder in which any of them is
     * null. UINT32 values are held in a Java Integer, so an unsigned value above Integer.MAX_VALUE
     * appears here as a negative number.
     */
    @ProtoField(
            tag = 1,
            type = Datatype.UINT32,
            label = Label.REQUIRED
    )
    public final Integer action_id;
    @ProtoField(
            tag = 2,
            type = Datatype.STRING,
            label = Label.REQUIRED
    )
    public final String service_id;
    @ProtoField(
            tag = 3,
            type = Datatype.UINT32,
            label = Label.REQUIRED
    )
    public final Integer service_idx;
    @ProtoField(
            tag = 4,
            type = Datatype.STRING,
            label = Label.REQUIRED
    )
    public final String imgid;
    @ProtoField(
            tag = 5,
            type = Datatype.UINT32,
            label = Label.REQUIRED
    )
    public final Integer code;
    @ProtoField(
            tag = 6,
            type = Datatype.STRING
    )
    public final String extend_id;
    /**
     * From tag 6 on, apart from tag 9, fields are optional and may stay null.
     */
    @ProtoField(
            tag = 7,
            type = Datatype.UINT32
    )
    public final Integer cost;
    @ProtoField(
            tag = 8,
            type = Datatype.UINT32
    )
    public final Integer fsize;
    @ProtoField(
            tag = 9,
            type = Datatype.UINT32,
            label = Label.REQUIRED
    )
    public final Integer strategy_ver;
    @ProtoField(
            tag = 10,
            type = Datatype.UINT32
    )
    public final Integer retry_count;
    @ProtoField(
            tag = 11,
            type = Datatype.STRING
    )
    public final String protocol;
    @ProtoField(
            tag = 12,
            type = Datatype.STRING
    )
    public final String upload_domain;
    @ProtoField(
            tag = 13,
            type = Datatype.STRING
    )
    public final String error_msg;

    /**
     * Only reached from build(), after the required-field check, so the REQUIRED fields are
     * non-null here.
     */
    private MMSImgFileTransferEvent(MMSImgFileTransferEvent.Builder builder) {
        Integer actionId = builder.action_id;
        String serviceId = builder.service_id;
        Integer serviceIdx = builder.service_idx;
        String imgId = builder.imgid;
        Integer resultCode = builder.code;
        String extendId = builder.extend_id;
        Integer costValue = builder.cost;
        Integer fileSize = builder.fsize;
        Integer strategyVer = builder.strategy_ver;
        Integer retryCount = builder.retry_count;
        String protocolValue = builder.protocol;
        String uploadDomain = builder.upload_domain;
        String errorMsg = builder.error_msg;
        this.action_id = actionId;
        this.service_id = serviceId;
        this.service_idx = serviceIdx;
        this.imgid = imgId;
        this.code = resultCode;
        this.extend_id = extendId;
        this.cost = costValue;
        this.fsize = fileSize;
        this.strategy_ver = strategyVer;
        this.retry_count = retryCount;
        this.protocol = protocolValue;
        this.upload_domain = uploadDomain;
        this.error_msg = errorMsg;
        this.setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        // Identity short-circuits to true; any other type, including null, is unequal.
        if (other == this) {
            return true;
        } else if (!(other instanceof MMSImgFileTransferEvent)) {
            return false;
        } else {
            MMSImgFileTransferEvent event = (MMSImgFileTransferEvent)other;
            // Compares field pairs in tag order with the Message base helper, which treats two
            // nulls as equal, and stops at the first mismatch.
            return this.equals(this.action_id, event.action_id) && this.equals(this.service_id, event.service_id) && this.equals(this.service_idx, event.service_idx) && this.equals(this.imgid, event.imgid) && this.equals(this.code, event.code) && this.equals(this.extend_id, event.extend_id) && this.equals(this.cost, event.cost) && this.equals(this.fsize, event.fsize) && this.equals(this.strategy_ver, event.strategy_ver) && this.equals(this.retry_count, event.retry_count) && this.equals(this.protocol, event.protocol) && this.equals(this.upload_domain, event.upload_domain) && this.equals(this.error_msg, event.error_msg);
        }
    }

    @Override
    public int hashCode() {
        // The base class field caches the hash, and 0 means not yet computed. A message whose real
        // hash is 0 is therefore recomputed on every call.
        int result = this.hashCode;
        if (result == 0) {
            int fieldHash = this.action_id != null ? this.action_id.hashCode() : 0;
            // At each step the next field's hash (0 for null) is added to the running value, which
            // is then multiplied by 37, wrapping on int overflow. The last field, error_msg, is
            // added without a multiply.
            int accumulated = fieldHash * 37;
            String stringField = this.service_id;
            fieldHash = stringField != null ? stringField.hashCode() : 0;
            accumulated = (accumulated + fieldHash) * 37;
            Integer integerField = this.service_idx;
            fieldHash = integerField != null ? integerField.hashCode() : 0;
            accumulated = (accumulated + fieldHash) * 37;
            stringField = this.imgid;
            fieldHash = stringField != null ? stringField.hashCode() : 0;
            accumulated = (accumulated + fieldHash) * 37;
            integerField = this.code;
            fieldHash = integerField != null ? integerField.hashCode() : 0;
            accumulated = (accumulated + fieldHash) * 37;
            stringField = this.extend_id;
            fieldHash = stringField != null ? stringField.hashCode() : 0;
            accumulated = (accumulated + fieldHash) * 37;
            integerField = this.cost;
            fieldHash = integerField != null ? integerField.hashCode() : 0;
            accumulated = (accumulated + fieldHash) * 37;
            integerField = this.fsize;
            fieldHash = integerField != null ? integerField.hashCode() : 0;
            accumulated = (accumulated + fieldHash) * 37;
            integerField = this.strategy_ver;
            fieldHash = integerField != null ? integerField.hashCode() : 0;
            accumulated = (accumulated + fieldHash) * 37;
            integerField = this.retry_count;
            fieldHash = integerField != null ? integerField.hashCode() : 0;
            accumulated = (accumulated + fieldHash) * 37;
            stringField = this.protocol;
            fieldHash = stringField != null ? stringField.hashCode() : 0;
            accumulated = (accumulated + fieldHash) * 37;
            stringField = this.upload_domain;
            fieldHash = stringField != null ? stringField.hashCode() : 0;
            accumulated = (accumulated + fieldHash) * 37;
            stringField = this.error_msg;
            result = stringField != null ? stringField.hashCode() : 0;
            // Example: with only retry_count = 1 set, the running value is 37 after retry_count,
            // 1369 after protocol and 50653 after upload_domain; error_msg adds 0, so the hash is
            // 50653.
            result += accumulated;
            this.hashCode = result;
        }

        return result;
    }

    /**
     * Mutable holder for the 13 fields. Setters store values as given with no checks and return
     * this for chaining; only build() validates.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<MMSImgFileTransferEvent> {
        public Integer action_id;
        public String service_id;
        public Integer service_idx;
        public String imgid;
        public Integer code;
        public String extend_id;
        public Integer cost;
        public Integer fsize;
        public Integer strategy_ver;
        public Integer retry_count;
        public String protocol;
        public String upload_domain;
        public String error_msg;

        public Builder() {
        }

        /**
         * Copies every field of an existing event so it can be changed and rebuilt; a null event
         * gives an empty builder.
         */
        public Builder(MMSImgFileTransferEvent event) {
            super(event);
            if (event != null) {
                this.action_id = event.action_id;
                this.service_id = event.service_id;
                this.service_idx = event.service_idx;
                this.imgid = event.imgid;
                this.code = event.code;
                this.extend_id = event.extend_id;
                this.cost = event.cost;
                this.fsize = event.fsize;
                this.strategy_ver = event.strategy_ver;
                this.retry_count = event.retry_count;
                this.protocol = event.protocol;
                this.upload_domain = event.upload_domain;
                this.error_msg = event.error_msg;
            }
        }

        /**
         * Required field (tag 1); leaving it null makes build() throw.
         */
        public MMSImgFileTransferEvent.Builder action_id(Integer action_id) {
            this.action_id = action_id;
            return this;
        }

        public MMSImgFileTransferEvent.Builder service_id(String service_id) {
            this.service_id = service_id;
            return this;
        }

        public MMSImgFileTransferEvent.Builder service_idx(Integer service_idx) {
            this.service_idx = service_idx;
            return this;
        }

        public MMSImgFileTransferEvent.Builder imgid(String imgid) {
            this.imgid = imgid;
            return this;
        }

        /**
         * Required field (tag 5); leaving it null makes build() throw.
         */
        public MMSImgFileTransferEvent.Builder code(Integer code) {
            this.code = code;
            return this;
        }

        public MMSImgFileTransferEvent.Builder extend_id(String extend_id) {
            this.extend_id = extend_id;
            return this;
        }

        public MMSImgFileTransferEvent.Builder cost(Integer cost) {
            this.cost = cost;
            return this;
        }

        public MMSImgFileTransferEvent.Builder fsize(Integer fsize) {
            this.fsize = fsize;
            return this;
        }

        /**
         * strategy_ver is the only required field after tag 5; leaving it null fails build().
         */
        public MMSImgFileTransferEvent.Builder strategy_ver(Integer strategy_ver) {
            this.strategy_ver = strategy_ver;
            return this;
        }

        public MMSImgFileTransferEvent.Builder retry_count(Integer retry_count) {
            this.retry_count = retry_count;
            return this;
        }

        public MMSImgFileTransferEvent.Builder protocol(String protocol) {
            this.protocol = protocol;
            return this;
        }

        public MMSImgFileTransferEvent.Builder upload_domain(String upload_domain) {
            this.upload_domain = upload_domain;
            return this;
        }

        public MMSImgFileTransferEvent.Builder error_msg(String error_msg) {
            this.error_msg = error_msg;
            return this;
        }

        @Override
        public MMSImgFileTransferEvent build() {
            // Throws when any REQUIRED field is still null, so no message is built with a required
            // field missing.
            this.checkRequiredFields();
            return new MMSImgFileTransferEvent(this);
        }
    }
}
