/*
 * Immutable protobuf message with nine tagged fields, including a nested ChatMsgBundleDealRule and
 * a repeated ChatMsgBundleDealItem list. Its Builder collects values, and build() hands them to
 * the private constructor, which wraps the list with immutableCopyOf. The Builder(message)
 * constructor takes the list back out with copyOf, so it can be changed before building a new
 * message.
 */
package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ChatMsgBundleDeal extends Message {

	private static final long serialVersionUID = 0L;

	/**
	 * Shared unmodifiable empty list from Collections.emptyList(); adding to it throws
	 * UnsupportedOperationException.
	 */
	public static final List<ChatMsgBundleDealItem> DEFAULT_BUNDLE_DEAL_ITEM_LIST = Collections.emptyList();

	@ProtoField(tag = 1, type = Message.Datatype.INT64)
	public final Long shop_id;

	@ProtoField(tag = 2, type = Message.Datatype.INT64)
	public final Long bundle_deal_id;

	/**
	 * Signed INT32 here, as in end_time, type and count, so negative values are kept as such;
	 * protobuf encodes a negative int32 as a ten-byte varint.
	 */
	@ProtoField(tag = 3, type = Message.Datatype.INT32)
	public final Integer start_time;

	@ProtoField(tag = 4, type = Message.Datatype.INT32)
	public final Integer end_time;

	@ProtoField(tag = 5, type = Message.Datatype.STRING)
	public final String name;

	@ProtoField(tag = 6, type = Message.Datatype.INT32)
	public final Integer type;

	@ProtoField(tag = 7, type = Message.Datatype.INT32)
	public final Integer count;

	/**
	 * A nested message field, so no scalar datatype is given; its equals and hashCode take part in
	 * this message's.
	 */
	@ProtoField(tag = 8)
	public final ChatMsgBundleDealRule bundle_deal_rule;

	@ProtoField(tag = 9, label = Message.Label.REPEATED, messageType=ChatMsgBundleDealItem.class)
	public final List<ChatMsgBundleDealItem> bundle_deal_item_list;

	private ChatMsgBundleDeal(com.dalveren.protocol.shop.chat.genericmsg.ChatMsgBundleDeal.Builder builder) {
		this.shop_id = builder.shop_id;
		this.bundle_deal_id = builder.bundle_deal_id;
		this.start_time = builder.start_time;
		this.end_time = builder.end_time;
		this.name = builder.name;
		this.type = builder.type;
		this.count = builder.count;
		this.bundle_deal_rule = builder.bundle_deal_rule;
		// The list goes through immutableCopyOf, so the message holds an unmodifiable list, while
		// the other fields are stored as the builder holds them.
		this.bundle_deal_item_list = immutableCopyOf(builder.bundle_deal_item_list);
		// setBuilder runs last and carries the builder's unknown fields into the message.
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof ChatMsgBundleDeal)) return false;
		ChatMsgBundleDeal o = (ChatMsgBundleDeal) other;
		// Fields are compared with Message's null-safe static equals, and the list with
		// List.equals, so two messages with the same items in a different order are not equal.
		return equals(shop_id, o.shop_id)
				&& equals(bundle_deal_id, o.bundle_deal_id)
				&& equals(start_time, o.start_time)
				&& equals(end_time, o.end_time)
				&& equals(name, o.name)
				&& equals(type, o.type)
				&& equals(count, o.count)
				&& equals(bundle_deal_rule, o.bundle_deal_rule)
				&& equals(bundle_deal_item_list, o.bundle_deal_item_list);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = shop_id != null ? shop_id.hashCode() : 0;
			result = result * 37 + (bundle_deal_id != null ? bundle_deal_id.hashCode() : 0);
			result = result * 37 + (start_time != null ? start_time.hashCode() : 0);
			result = result * 37 + (end_time != null ? end_time.hashCode() : 0);
			result = result * 37 + (name != null ? name.hashCode() : 0);
			result = result * 37 + (type != null ? type.hashCode() : 0);
			result = result * 37 + (count != null ? count.hashCode() : 0);
			result = result * 37 + (bundle_deal_rule != null ? bundle_deal_rule.hashCode() : 0);
			// A null list adds 1, the same as an empty list's hashCode, so null and empty lists
			// give equal hashes. With every field null, the result is 0*37+1 = 1.
			result = result * 37 + (bundle_deal_item_list != null ? bundle_deal_item_list.hashCode() : 1);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ChatMsgBundleDeal> {

		public Long shop_id;

		public Long bundle_deal_id;

		public Integer start_time;

		public Integer end_time;

		public String name;

		public Integer type;

		public Integer count;

		public ChatMsgBundleDealRule bundle_deal_rule;

		public List<ChatMsgBundleDealItem> bundle_deal_item_list;

		public Builder() {
			super();
		}

		public Builder(ChatMsgBundleDeal message) {
			super(message);
			// A null source leaves every builder field null.
			if (message == null) return;
			this.shop_id = message.shop_id;
			this.bundle_deal_id = message.bundle_deal_id;
			this.start_time = message.start_time;
			this.end_time = message.end_time;
			this.name = message.name;
			this.type = message.type;
			this.count = message.count;
			this.bundle_deal_rule = message.bundle_deal_rule;
			this.bundle_deal_item_list = copyOf(message.bundle_deal_item_list);
		}

		public com.dalveren.protocol.shop.chat.genericmsg.ChatMsgBundleDeal.Builder shop_id(Long shop_id) {
			this.shop_id = shop_id;
			return this;
		}

		public com.dalveren.protocol.shop.chat.genericmsg.ChatMsgBundleDeal.Builder bundle_deal_id(Long bundle_deal_id) {
			this.bundle_deal_id = bundle_deal_id;
			return this;
		}

		public com.dalveren.protocol.shop.chat.genericmsg.ChatMsgBundleDeal.Builder start_time(Integer start_time) {
			this.start_time = start_time;
			return this;
		}

		public com.dalveren.protocol.shop.chat.genericmsg.ChatMsgBundleDeal.Builder end_time(Integer end_time) {
			this.end_time = end_time;
			return this;
		}

		public com.dalveren.protocol.shop.chat.genericmsg.ChatMsgBundleDeal.Builder name(String name) {
			this.name = name;
			return this;
		}

		public com.dalveren.protocol.shop.chat.genericmsg.ChatMsgBundleDeal.Builder type(Integer type) {
			this.type = type;
			return this;
		}

		public com.dalveren.protocol.shop.chat.genericmsg.ChatMsgBundleDeal.Builder count(Integer count) {
			this.count = count;
			return this;
		}

		public com.dalveren.protocol.shop.chat.genericmsg.ChatMsgBundleDeal.Builder bundle_deal_rule(ChatMsgBundleDealRule bundle_deal_rule) {
			this.bundle_deal_rule = bundle_deal_rule;
			return this;
		}

		public com.dalveren.protocol.shop.chat.genericmsg.ChatMsgBundleDeal.Builder bundle_deal_item_list(List<ChatMsgBundleDealItem> bundle_deal_item_list) {
			// checkForNulls throws NullPointerException on any null element; a null list is
			// accepted and left null.
			this.bundle_deal_item_list = checkForNulls(bundle_deal_item_list);
			return this;
		}

		@Override
		public ChatMsgBundleDeal build() {
			return new ChatMsgBundleDeal(this);
		} 
	}
}
