/*
 * Immutable Wire protobuf message that carries a request id, a required error code, an error
 * message and a repeated list of Category messages. It is assembled through the nested Builder.
 * That builder's build() first checks the required fields and then hands itself to the private
 * constructor, which copies each field and freezes the list. equals and hashCode read the same
 * four fields in the same order, so equal messages get equal hashes.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ResponseCategoryList extends Message {

    private static final long serialVersionUID = 0L;

    public static final List<Category> DEFAULT_CATEGORY = Collections.emptyList();

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String requestid;

    /**
     * REQUIRED appears only on this field, and it is what makes build() fail when errcode is left
     * unset.
     */
    @ProtoField(tag = 2, type = Datatype.INT32, label = Label.REQUIRED)
    public final Integer errcode;

    @ProtoField(tag = 3, label = Label.REPEATED, messageType = Category.class)
    public final List<Category> category;

    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String err_message;

    private ResponseCategoryList(Builder builder) {
        this.requestid = builder.requestid;
        this.errcode = builder.errcode;
        // The list is the only field not assigned directly: immutableCopyOf stops later edits to
        // the builder's list from reaching this message.
        this.category = immutableCopyOf(builder.category);
        this.err_message = builder.err_message;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof ResponseCategoryList)) return false;
        ResponseCategoryList o = (ResponseCategoryList) obj;
        return equals(requestid, o.requestid)
                && equals(errcode, o.errcode)
                && equals(category, o.category)
                && equals(err_message, o.err_message);
    }

    @Override
    public int hashCode() {
        // The hash is cached after it is first computed. A hash that works out to exactly 0 is
        // recomputed on every call, because 0 is also the not-yet-computed marker.
        int result = hashCode;
        if (result == 0) {
            result = requestid != null ? requestid.hashCode() : 0;
            result = result * 37 + (errcode != null ? errcode.hashCode() : 0);
            // A null list counts as 1, which matches an empty list's hash. So with all other
            // fields null, the result is 37 either way.
            result = result * 37 + (category != null ? category.hashCode() : 1);
            result = result * 37 + (err_message != null ? err_message.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ResponseCategoryList> {

        public String requestid;
        public Integer errcode;
        public List<Category> category;
        public String err_message;

        public Builder() {
            super();
        }

        /**
         * A null message leaves every field unset. Otherwise the fields are carried over so that a
         * caller can adjust some of them and build again.
         */
        public Builder(ResponseCategoryList message) {
            super(message);
            if (message == null) return;
            this.requestid = message.requestid;
            this.errcode = message.errcode;
            this.category = copyOf(message.category);
            this.err_message = message.err_message;
        }

        public Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        public Builder errcode(Integer errcode) {
            this.errcode = errcode;
            return this;
        }

        /**
         * checkForNulls rejects a list that contains a null element, so the failure happens at
         * this setter.
         */
        public Builder category(List<Category> category) {
            this.category = com.squareup.wire.Message.Builder.checkForNulls(category);
            return this;
        }

        public Builder err_message(String err_message) {
            this.err_message = err_message;
            return this;
        }

        @Override
        public ResponseCategoryList build() {
            // This check runs before construction, so a message lacking errcode is never created;
            // the other three fields may stay null.
            checkRequiredFields();
            return new ResponseCategoryList(this);
        }
    }

}
