/*
 * Holds one feedback record on an FAQ answer as an immutable Wire protocol buffer message with
 * eight optional fields, tags 1 through 8. Callers fill the nested Builder through its chained
 * setters or by copying an existing message, then call build, which hands the builder to the
 * private constructor that copies each field across. Any field may be null, meaning unset. equals
 * and hashCode use all eight fields in tag order, and hashCode caches its result in the inherited
 * hashCode field.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class ChatMsgFaqFeedback extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * UINT64 values are held in a signed Long, so an id above Long.MAX_VALUE reads as negative in
     * Java.
     */
    @ProtoField(tag = 1, type = Datatype.UINT64)
    public final Long feedback_msg_id;

    /**
     * Null means the flag was not set, and equals and hashCode treat that as different from false.
     */
    @ProtoField(tag = 2, type = Datatype.BOOL)
    public final Boolean helpful;

    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String text;

    @ProtoField(tag = 4, type = Datatype.UINT64)
    public final Long userid;

    @ProtoField(tag = 5, type = Datatype.UINT64)
    public final Long shopid;

    @ProtoField(tag = 6, type = Datatype.UINT64)
    public final Long faq_id;

    @ProtoField(tag = 7, type = Datatype.UINT64)
    public final Long question_id;

    /**
     * Raw bytes kept as given; nothing in this class reads or changes them.
     */
    @ProtoField(tag = 8, type = Datatype.BYTES)
    public final ByteString pass_through_data;

    static {
        // Reads the empty ByteString while the class initializes; the value is not kept.
        ByteString empty = ByteString.EMPTY;
    }

    /**
     * Only build reaches this constructor, so every instance comes from a Builder. Each field
     * takes the builder's reference, so a String or ByteString is shared rather than duplicated.
     */
    private ChatMsgFaqFeedback(Builder builder) {
        super();
        this.feedback_msg_id = builder.feedback_msg_id;
        this.helpful = builder.helpful;
        this.text = builder.text;
        this.userid = builder.userid;
        this.shopid = builder.shopid;
        this.faq_id = builder.faq_id;
        this.question_id = builder.question_id;
        this.pass_through_data = builder.pass_through_data;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        // The same instance short-circuits to true; a null or another message type fails the
        // instanceof test and is unequal.
        if (obj == this) return true;
        if (!(obj instanceof ChatMsgFaqFeedback)) return false;
        ChatMsgFaqFeedback o = (ChatMsgFaqFeedback) obj;
        return equals(feedback_msg_id, o.feedback_msg_id)
                && equals(helpful, o.helpful)
                && equals(text, o.text)
                && equals(userid, o.userid)
                && equals(shopid, o.shopid)
                && equals(faq_id, o.faq_id)
                && equals(question_id, o.question_id)
                && equals(pass_through_data, o.pass_through_data);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // Zero marks the cache as empty, so a message whose fields all hash to zero, such as one
        // built with every field null, recomputes its hash on each call.
        if (result == 0) {
            result = feedback_msg_id != null ? feedback_msg_id.hashCode() : 0;
            // Each step multiplies the running result by 37 and adds the next field's hash, with
            // null adding 0. For example, feedback_msg_id 1 and helpful true give 1*37+1231=1268
            // before text is folded in.
            result = result * 37 + (helpful != null ? helpful.hashCode() : 0);
            result = result * 37 + (text != null ? text.hashCode() : 0);
            result = result * 37 + (userid != null ? userid.hashCode() : 0);
            result = result * 37 + (shopid != null ? shopid.hashCode() : 0);
            result = result * 37 + (faq_id != null ? faq_id.hashCode() : 0);
            result = result * 37 + (question_id != null ? question_id.hashCode() : 0);
            result = result * 37 + (pass_through_data != null ? pass_through_data.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatMsgFaqFeedback> {

        public Long feedback_msg_id;
        public Boolean helpful;
        public String text;
        public Long userid;
        public Long shopid;
        public Long faq_id;
        public Long question_id;
        public ByteString pass_through_data;

        public Builder() {
            super();
        }

        /**
         * Starts from an existing message's field values; with a null message every field stays
         * null.
         */
        public Builder(ChatMsgFaqFeedback message) {
            super(message);
            if (message == null) return;
            this.feedback_msg_id = message.feedback_msg_id;
            this.helpful = message.helpful;
            this.text = message.text;
            this.userid = message.userid;
            this.shopid = message.shopid;
            this.faq_id = message.faq_id;
            this.question_id = message.question_id;
            this.pass_through_data = message.pass_through_data;
        }

        /**
         * Each setter stores its argument, null included, and returns this so calls can be
         * chained.
         */
        public Builder feedback_msg_id(Long feedback_msg_id) {
            this.feedback_msg_id = feedback_msg_id;
            return this;
        }

        public Builder helpful(Boolean helpful) {
            this.helpful = helpful;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder userid(Long userid) {
            this.userid = userid;
            return this;
        }

        public Builder shopid(Long shopid) {
            this.shopid = shopid;
            return this;
        }

        public Builder faq_id(Long faq_id) {
            this.faq_id = faq_id;
            return this;
        }

        public Builder question_id(Long question_id) {
            this.question_id = question_id;
            return this;
        }

        public Builder pass_through_data(ByteString pass_through_data) {
            this.pass_through_data = pass_through_data;
            return this;
        }

        @Override
        public ChatMsgFaqFeedback build() {
            return new ChatMsgFaqFeedback(this);
        }
    }
}
