/*
 * Carries the state of a feedback prompt for an FAQ answer as an immutable Wire protocol buffer
 * message with six optional fields. A caller sets values on the nested Builder, either directly or
 * by copying a message, and build passes the builder to the private constructor, which copies each
 * field. Null stands for an unset field throughout. equals and hashCode cover all six fields in
 * tag order, and hashCode caches its result in the inherited hashCode field.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class ChatMsgFaqFeedbackPrompt extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * Null means unset, and equals and hashCode keep it apart from false.
     */
    @ProtoField(tag = 1, type = Datatype.BOOL)
    public final Boolean feedback_sent;

    /**
     * UINT64 on the wire but a signed Long in Java, so values past Long.MAX_VALUE show up
     * negative.
     */
    @ProtoField(tag = 2, type = Datatype.UINT64)
    public final Long userid;

    @ProtoField(tag = 3, type = Datatype.UINT64)
    public final Long shopid;

    @ProtoField(tag = 4, type = Datatype.UINT64)
    public final Long faq_id;

    @ProtoField(tag = 5, type = Datatype.UINT64)
    public final Long question_id;

    @ProtoField(tag = 6, type = Datatype.BYTES)
    public final ByteString pass_through_data;

    static {
        // Reads the empty ByteString while the class initializes; the value is not kept.
        ByteString empty = ByteString.EMPTY;
    }

    /**
     * Reached only through build; the fields are copied by reference in tag order.
     */
    private ChatMsgFaqFeedbackPrompt(Builder builder) {
        super();
        this.feedback_sent = builder.feedback_sent;
        this.userid = builder.userid;
        this.shopid = builder.shopid;
        this.faq_id = builder.faq_id;
        this.question_id = builder.question_id;
        this.pass_through_data = builder.pass_through_data;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof ChatMsgFaqFeedbackPrompt)) return false;
        ChatMsgFaqFeedbackPrompt o = (ChatMsgFaqFeedbackPrompt) obj;
        // Compares fields in tag order and stops at the first mismatch; two nulls in the same
        // field count as equal.
        return equals(feedback_sent, o.feedback_sent)
                && equals(userid, o.userid)
                && equals(shopid, o.shopid)
                && equals(faq_id, o.faq_id)
                && equals(question_id, o.question_id)
                && equals(pass_through_data, o.pass_through_data);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // A computed hash of 0 is never cached, so a message with every field null rehashes each
        // time it is asked.
        if (result == 0) {
            // With feedback_sent false (hash 1237) and userid 5, the first two steps give 1237 and
            // then 1237*37+5=45774.
            result = feedback_sent != null ? feedback_sent.hashCode() : 0;
            result = result * 37 + (userid != null ? userid.hashCode() : 0);
            result = result * 37 + (shopid != null ? shopid.hashCode() : 0);
            result = result * 37 + (faq_id != null ? faq_id.hashCode() : 0);
            result = result * 37 + (question_id != null ? question_id.hashCode() : 0);
            result = result * 37 + (pass_through_data != null ? pass_through_data.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatMsgFaqFeedbackPrompt> {

        public Boolean feedback_sent;
        public Long userid;
        public Long shopid;
        public Long faq_id;
        public Long question_id;
        public ByteString pass_through_data;

        public Builder() {
            super();
        }

        /**
         * Copies an existing message's values so that a changed copy can be built; a null message
         * leaves all fields null.
         */
        public Builder(ChatMsgFaqFeedbackPrompt message) {
            super(message);
            if (message == null) return;
            this.feedback_sent = message.feedback_sent;
            this.userid = message.userid;
            this.shopid = message.shopid;
            this.faq_id = message.faq_id;
            this.question_id = message.question_id;
            this.pass_through_data = message.pass_through_data;
        }

        public Builder feedback_sent(Boolean feedback_sent) {
            this.feedback_sent = feedback_sent;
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
        public ChatMsgFaqFeedbackPrompt build() {
            // Each call creates a new message, so the builder can be reused after some fields are
            // changed.
            return new ChatMsgFaqFeedbackPrompt(this);
        }
    }
}
