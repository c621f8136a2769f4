package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Wire message of the ChatMsgFaq protocol type.
 */
public final class ChatMsgFaq extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_OPENING = "";
    public static final List<ChatMsgFaqCategory> DEFAULT_CATEGORIES = Collections.emptyList();
    public static final Long DEFAULT_USERID = 0L;
    public static final Long DEFAULT_SHOPID = 0L;
    public static final Long DEFAULT_FAQ_ID = 0L;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String opening;

    @ProtoField(tag = 2, label = Label.REPEATED, messageType = ChatMsgFaqCategory.class)
    public final List<ChatMsgFaqCategory> categories;

    @ProtoField(tag = 3, type = Datatype.INT64)
    public final Long userid;

    @ProtoField(tag = 4, type = Datatype.INT64)
    public final Long shopid;

    @ProtoField(tag = 5, type = Datatype.INT64)
    public final Long faq_id;

    private ChatMsgFaq(Builder builder) {
        this.opening = builder.opening;
        this.categories = immutableCopyOf(builder.categories);
        this.userid = builder.userid;
        this.shopid = builder.shopid;
        this.faq_id = builder.faq_id;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChatMsgFaq)) return false;
        ChatMsgFaq o = (ChatMsgFaq) other;
        return equals(opening, o.opening)
                && equals(categories, o.categories)
                && equals(userid, o.userid)
                && equals(shopid, o.shopid)
                && equals(faq_id, o.faq_id);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (opening != null ? opening.hashCode() : 0);
            result = result * 37 + (categories != null ? categories.hashCode() : 1);
            result = result * 37 + (userid != null ? userid.hashCode() : 0);
            result = result * 37 + (shopid != null ? shopid.hashCode() : 0);
            result = result * 37 + (faq_id != null ? faq_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatMsgFaq> {

        public String opening;
        public List<ChatMsgFaqCategory> categories;
        public Long userid;
        public Long shopid;
        public Long faq_id;

        public Builder() {
        }

        public Builder(ChatMsgFaq message) {
            super(message);
            if (message == null) return;
            this.opening = message.opening;
            this.categories = copyOf(message.categories);
            this.userid = message.userid;
            this.shopid = message.shopid;
            this.faq_id = message.faq_id;
        }

        public Builder opening(String opening) {
            this.opening = opening;
            return this;
        }

        public Builder categories(List<ChatMsgFaqCategory> categories) {
            this.categories = checkForNulls(categories);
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

        @Override
        public ChatMsgFaq build() {
            return new ChatMsgFaq(this);
        }
    }
}
