/*
 * Defines an immutable Wire protobuf message that carries seven optional fields of an upload
 * report, with tags 1 to 7, along with its mutable Builder. Values are set on the Builder. build()
 * then hands the Builder to the private constructor, which copies each field and passes the
 * Builder on to the base class. equals and hashCode both cover all seven fields, and hashCode
 * caches its result in the inherited hashCode field.
 */
package com.dalveren.video.feedvideolibrary.report.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class MMSReportUploadEvent extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(
      tag = 1,
      type = Message.Datatype.INT32
    )
    public final Integer action_id;

    @ProtoField(
        tag = 2,
        type = Message.Datatype.STRING
    )
    public final String vid;

    /**
     * cost is UINT64 on the wire but is held in a signed Long, so values above Long.MAX_VALUE read
     * back as negative numbers.
     */
    @ProtoField(
        tag = 3,
        type = Message.Datatype.UINT64
    )
    public final Long cost;

    @ProtoField(
        tag = 4,
        type = Message.Datatype.INT32
    )
    public final Integer code;

    @ProtoField(
        tag = 5,
        type = Message.Datatype.STRING
    )
    public final String service_id;

    @ProtoField(
        tag = 6,
        type = Message.Datatype.INT32
    )
    public final Integer service_index;

    @ProtoField(
        tag = 7,
        type = Message.Datatype.INT32
    )
    public final Integer file_type;


    /**
     * Every field starts null and build() checks none of them, so a message can be built with any
     * subset of fields set; each setter returns this so calls can be chained.
     */
    public static final class Builder extends Message.Builder<MMSReportUploadEvent> {

        public Integer action_id;
        public String vid;
        public Long cost;
        public Integer code;
        public String service_id;
        public Integer service_index;
        public Integer file_type;

        public Builder() {
        }

        public Builder action_id(Integer action_id) {
            this.action_id = action_id;
            return this;
        }

        public Builder code(Integer code) {
            this.code = code;
            return this;
        }

        public Builder cost(Long cost) {
            this.cost = cost;
            return this;
        }

        public Builder file_type(Integer file_type) {
            this.file_type = file_type;
            return this;
        }

        public Builder service_id(String service_id) {
            this.service_id = service_id;
            return this;
        }

        public Builder service_index(Integer service_index) {
            this.service_index = service_index;
            return this;
        }

        public Builder vid(String vid) {
            this.vid = vid;
            return this;
        }

        /**
         * Copies all seven fields from an existing message so it can be edited and rebuilt; a null
         * message leaves every field null once the base constructor has run.
         */
        public Builder(MMSReportUploadEvent message) {
            super(message);
            if (message == null) {
                return;
            }
            this.action_id = message.action_id;
            this.vid = message.vid;
            this.cost = message.cost;
            this.code = message.code;
            this.service_id = message.service_id;
            this.service_index = message.service_index;
            this.file_type = message.file_type;
        }

        @Override
        public MMSReportUploadEvent build() {
            return new MMSReportUploadEvent(this);
        }
    }

    /**
     * Private, so instances come only from Builder.build(), and the final fields never change
     * afterwards.
     */
    private MMSReportUploadEvent(Builder builder) {

        action_id = builder.action_id;
        vid = builder.vid;
        cost = builder.cost;
        code = builder.code;
        service_id = builder.service_id;
        service_index = builder.service_index;
        file_type = builder.file_type;

        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof MMSReportUploadEvent)) {
            return false;
        }

        MMSReportUploadEvent myObj = (MMSReportUploadEvent)obj;
        // Uses the base class's null-safe equals helper for each field, so two fields that are
        // both null count as equal.
        return equals(action_id, myObj.action_id) &&
            equals(vid, myObj.vid) &&
            equals(cost, myObj.cost) &&
            equals(code, myObj.code) &&
            equals(service_id, myObj.service_id) &&
            equals(service_index, myObj.service_index) &&
            equals(file_type, myObj.file_type);
    }

    @Override
    public int hashCode() {
        // A cached value of 0 means the hash has not been computed yet; a message whose fields are
        // all null hashes to 0, so it is recomputed on every call and still returns 0.
        int result = hashCode;
        if (result == 0) {
            // Each step multiplies by 37 and adds the next field's hash, using 0 for null; for
            // example, action_id 1 and vid null give 1*37+0 = 37 before cost is folded in.
            result = action_id != null ? action_id.hashCode() : 0;
            result = result * 37 + (vid != null ? vid.hashCode() : 0);
            result = result * 37 + (cost != null ? cost.hashCode() : 0);
            result = result * 37 + (code != null ? code.hashCode() : 0);
            result = result * 37 + (service_id != null ? service_id.hashCode() : 0);
            result = result * 37 + (service_index != null ? service_index.hashCode() : 0);
            result = result * 37 + (file_type != null ? file_type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }
}
