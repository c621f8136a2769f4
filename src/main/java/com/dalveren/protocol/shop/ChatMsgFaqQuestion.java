/*
 * Carries one FAQ question as an immutable Wire protocol buffer message with six optional fields.
 * ChatMsgFaqQuestionList holds these messages in its repeated questions field. Values are gathered
 * in the nested Builder, through chained setters or a copy of an existing message, and build hands
 * that builder to the private constructor. Null marks an unset field. equals and hashCode use all
 * six fields in tag order, and hashCode stores its result in the inherited hashCode field.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class ChatMsgFaqQuestion extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * UINT64 values are held in a signed Long, so ids past Long.MAX_VALUE read as negative.
     */
    @ProtoField(tag = 1, type = Datatype.UINT64)
    public final Long userid;

    @ProtoField(tag = 2, type = Datatype.UINT64)
    public final Long shopid;

    @ProtoField(tag = 3, type = Datatype.UINT64)
    public final Long faq_id;

    @ProtoField(tag = 4, type = Datatype.UINT64)
    public final Long question_id;

    /**
     * Stored as given, with no check on length or content; null means unset.
     */
    @ProtoField(tag = 5, type = Datatype.STRING)
    public final String text;

    @ProtoField(tag = 6, type = Datatype.BYTES)
    public final ByteString pass_through_data;

    static {
        // Reads the empty ByteString while the class initializes; the value is not kept.
        ByteString empty = ByteString.EMPTY;
    }

    /**
     * Only build calls this. Each field takes the builder's current reference, so reassigning a
     * builder field afterwards does not reach this message.
     */
    private ChatMsgFaqQuestion(Builder builder) {
        super();
        this.userid = builder.userid;
        this.shopid = builder.shopid;
        this.faq_id = builder.faq_id;
        this.question_id = builder.question_id;
        this.text = builder.text;
        this.pass_through_data = builder.pass_through_data;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof ChatMsgFaqQuestion)) return false;
        ChatMsgFaqQuestion o = (ChatMsgFaqQuestion) obj;
        return equals(userid, o.userid)
                && equals(shopid, o.shopid)
                && equals(faq_id, o.faq_id)
                && equals(question_id, o.question_id)
                && equals(text, o.text)
                && equals(pass_through_data, o.pass_through_data);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // Zero also means the hash has not been computed yet, so a message whose hash works out to
        // 0 recomputes it on every call.
        if (result == 0) {
            result = userid != null ? userid.hashCode() : 0;
            result = result * 37 + (shopid != null ? shopid.hashCode() : 0);
            result = result * 37 + (faq_id != null ? faq_id.hashCode() : 0);
            result = result * 37 + (question_id != null ? question_id.hashCode() : 0);
            // If all the earlier fields are null, the running result is still 0 here, so the hash
            // so far equals the hash of text alone.
            result = result * 37 + (text != null ? text.hashCode() : 0);
            result = result * 37 + (pass_through_data != null ? pass_through_data.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatMsgFaqQuestion> {

        public Long userid;
        public Long shopid;
        public Long faq_id;
        public Long question_id;
        public String text;
        public ByteString pass_through_data;

        public Builder() {
            super();
        }

        /**
         * Seeds the builder from an existing message; passing null gives an empty builder.
         */
        public Builder(ChatMsgFaqQuestion message) {
            super(message);
            if (message == null) return;
            this.userid = message.userid;
            this.shopid = message.shopid;
            this.faq_id = message.faq_id;
            this.question_id = message.question_id;
            this.text = message.text;
            this.pass_through_data = message.pass_through_data;
        }

        /**
         * The setters accept null, which clears the field, and return this for chaining.
         */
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

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder pass_through_data(ByteString pass_through_data) {
            this.pass_through_data = pass_through_data;
            return this;
        }

        @Override
        public ChatMsgFaqQuestion build() {
            return new ChatMsgFaqQuestion(this);
        }
    }
}
