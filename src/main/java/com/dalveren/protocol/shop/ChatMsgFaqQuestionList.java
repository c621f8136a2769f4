/*
 * Bundles a list of ChatMsgFaqQuestion messages and a list of Translation messages with three id
 * fields into an immutable Wire protocol buffer message. The nested Builder collects the values,
 * and its list setters reject lists that contain null elements. build passes the builder to the
 * private constructor, which stores immutable copies of both lists. equals and hashCode cover all
 * five fields, so two messages whose lists hold equal elements in the same order count as equal.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ChatMsgFaqQuestionList extends Message {

    /**
     * Empty defaults for the two repeated fields; nothing in this class reads them.
     */
    public static final List<ChatMsgFaqQuestion> DEFAULT_QUESTIONS = Collections.emptyList();
    public static final List<Translation> DEFAULT_FIXED_TITLE = Collections.emptyList();

    private static final long serialVersionUID = 0L;

    /**
     * Tagged INT64, unlike the UINT64 id fields in the other FAQ messages, so the wire encoding is
     * signed.
     */
    @ProtoField(tag = 1, type = Datatype.INT64)
    public final Long user_id;

    @ProtoField(tag = 2, type = Datatype.INT64)
    public final Long shop_id;

    @ProtoField(tag = 3, type = Datatype.UINT64)
    public final Long faq_id;

    @ProtoField(tag = 4, messageType = ChatMsgFaqQuestion.class, label = Label.REPEATED)
    public final List<ChatMsgFaqQuestion> questions;

    @ProtoField(tag = 5, messageType = Translation.class, label = Label.REPEATED)
    public final List<Translation> fixed_title;

    private ChatMsgFaqQuestionList(Builder builder) {
        super();
        this.user_id = builder.user_id;
        this.shop_id = builder.shop_id;
        this.faq_id = builder.faq_id;
        // The immutable copies keep later edits to the builder's lists out of the built message.
        this.questions = immutableCopyOf(builder.questions);
        this.fixed_title = immutableCopyOf(builder.fixed_title);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof ChatMsgFaqQuestionList)) return false;
        ChatMsgFaqQuestionList o = (ChatMsgFaqQuestionList) obj;
        return equals(user_id, o.user_id)
                && equals(shop_id, o.shop_id)
                && equals(faq_id, o.faq_id)
                && equals(questions, o.questions)
                && equals(fixed_title, o.fixed_title);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = user_id != null ? user_id.hashCode() : 0;
            result = result * 37 + (shop_id != null ? shop_id.hashCode() : 0);
            result = result * 37 + (faq_id != null ? faq_id.hashCode() : 0);
            // A null list adds 1 rather than 0. With every field null, the steps give 0, 0, 0, 1
            // and then 1*37+1=38.
            result = result * 37 + (questions != null ? questions.hashCode() : 1);
            result = result * 37 + (fixed_title != null ? fixed_title.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatMsgFaqQuestionList> {

        public Long user_id;
        public Long shop_id;
        public Long faq_id;
        public List<ChatMsgFaqQuestion> questions;
        public List<Translation> fixed_title;

        public Builder() {
            super();
        }

        public Builder(ChatMsgFaqQuestionList message) {
            super(message);
            if (message == null) return;
            this.user_id = message.user_id;
            this.shop_id = message.shop_id;
            this.faq_id = message.faq_id;
            // Mutable copies let the builder's lists change without touching the source message.
            this.questions = copyOf(message.questions);
            this.fixed_title = copyOf(message.fixed_title);
        }

        public Builder user_id(Long user_id) {
            this.user_id = user_id;
            return this;
        }

        public Builder shop_id(Long shop_id) {
            this.shop_id = shop_id;
            return this;
        }

        public Builder faq_id(Long faq_id) {
            this.faq_id = faq_id;
            return this;
        }

        /**
         * The list is checked for null elements and then stored without copying; the copy is made
         * in the constructor.
         */
        public Builder questions(List<ChatMsgFaqQuestion> questions) {
            this.questions = checkForNulls(questions);
            return this;
        }

        public Builder fixed_title(List<Translation> fixed_title) {
            this.fixed_title = checkForNulls(fixed_title);
            return this;
        }

        @Override
        public ChatMsgFaqQuestionList build() {
            return new ChatMsgFaqQuestionList(this);
        }
    }
}
