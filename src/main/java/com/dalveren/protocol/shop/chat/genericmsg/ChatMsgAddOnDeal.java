/*
 * Immutable protobuf message with ten tagged fields, among them a nested ChatMsgAddOnDealRule and
 * a repeated list of ChatMsgAddOnDealItem. Callers set fields on the Builder and call build(). The
 * private constructor stores the scalars as given and passes the list through immutableCopyOf, so
 * the message holds an unmodifiable list. Going back through Builder(message) gives the builder
 * its own list with copyOf, so edits there leave the original message untouched.
 */
package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ChatMsgAddOnDeal extends Message {

	private static final long serialVersionUID = 0L;

	/**
	 * Shared empty list from Collections.emptyList(); it is unmodifiable, so adding to it throws
	 * UnsupportedOperationException.
	 */
	public static final List<ChatMsgAddOnDealItem> DEFAULT_ADD_ON_DEAL_ITEM_LIST = Collections.emptyList();

	@ProtoField(tag = 1, type = Message.Datatype.INT64)
	public final Long shop_id;

	@ProtoField(tag = 2, type = Message.Datatype.UINT64)
	public final Long add_on_deal_id;

	/**
	 * UINT32 values, both here and in end_time, arrive in a signed Integer, so anything above
	 * 2147483647 reads as negative; Integer.toUnsignedLong gives the full unsigned value.
	 */
	@ProtoField(tag = 3, type = Message.Datatype.UINT32)
	public final Integer start_time;

	@ProtoField(tag = 4, type = Message.Datatype.UINT32)
	public final Integer end_time;

	@ProtoField(tag = 5, type = Message.Datatype.STRING)
	public final String name;

	@ProtoField(tag = 6, type = Message.Datatype.UINT32)
	public final Integer type;

	@ProtoField(tag = 7, type = Message.Datatype.STRING)
	public final String user_name;

	/**
	 * No datatype is given because the field is a nested message; its own equals and hashCode take
	 * part in this message's.
	 */
	@ProtoField(tag = 8)
	public final ChatMsgAddOnDealRule add_on_deal_rule;

	/**
	 * Tag 9 is repeated, and messageType tells the Wire runtime which class to decode each element
	 * into.
	 */
	@ProtoField(tag = 9, label = Message.Label.REPEATED, messageType=ChatMsgAddOnDealItem.class)
	public final List<ChatMsgAddOnDealItem> add_on_deal_item_list;

	@ProtoField(tag = 10, type = Message.Datatype.STRING)
	public final String landing_page_url;

	private ChatMsgAddOnDeal(com.dalveren.protocol.shop.chat.genericmsg.ChatMsgAddOnDeal.Builder builder) {
		this.shop_id = builder.shop_id;
		this.add_on_deal_id = builder.add_on_deal_id;
		this.start_time = builder.start_time;
		this.end_time = builder.end_time;
		this.name = builder.name;
		this.type = builder.type;
		this.user_name = builder.user_name;
		this.add_on_deal_rule = builder.add_on_deal_rule;
		// Only the list passes through immutableCopyOf; every other field is stored exactly as the
		// builder holds it.
		this.add_on_deal_item_list = immutableCopyOf(builder.add_on_deal_item_list);
		this.landing_page_url = builder.landing_page_url;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof ChatMsgAddOnDeal)) return false;
		ChatMsgAddOnDeal o = (ChatMsgAddOnDeal) other;
		return equals(shop_id, o.shop_id)
				&& equals(add_on_deal_id, o.add_on_deal_id)
				&& equals(start_time, o.start_time)
				&& equals(end_time, o.end_time)
				&& equals(name, o.name)
				&& equals(type, o.type)
				&& equals(user_name, o.user_name)
				&& equals(add_on_deal_rule, o.add_on_deal_rule)
				&& equals(add_on_deal_item_list, o.add_on_deal_item_list)
				&& equals(landing_page_url, o.landing_page_url);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		// The ten fields are folded in in tag order, each as result*37 plus its hash. With every
		// field null, the null list adds 1 and the last field multiplies that by 37, so the result
		// is 37.
		if (result == 0) {
			result = shop_id != null ? shop_id.hashCode() : 0;
			result = result * 37 + (add_on_deal_id != null ? add_on_deal_id.hashCode() : 0);
			result = result * 37 + (start_time != null ? start_time.hashCode() : 0);
			result = result * 37 + (end_time != null ? end_time.hashCode() : 0);
			result = result * 37 + (name != null ? name.hashCode() : 0);
			result = result * 37 + (type != null ? type.hashCode() : 0);
			result = result * 37 + (user_name != null ? user_name.hashCode() : 0);
			result = result * 37 + (add_on_deal_rule != null ? add_on_deal_rule.hashCode() : 0);
			// A null list adds 1, the same value an empty List's hashCode returns, so null and
			// empty lists contribute the same amount.
			result = result * 37 + (add_on_deal_item_list != null ? add_on_deal_item_list.hashCode() : 1);
			result = result * 37 + (landing_page_url != null ? landing_page_url.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ChatMsgAddOnDeal> {

		public Long shop_id;

		public Long add_on_deal_id;

		public Integer start_time;

		public Integer end_time;

		public String name;

		public Integer type;

		public String user_name;

		public ChatMsgAddOnDealRule add_on_deal_rule;

		public List<ChatMsgAddOnDealItem> add_on_deal_item_list;

		public String landing_page_url;

		public Builder() {
			super();
		}

		public Builder(ChatMsgAddOnDeal message) {
			super(message);
			// With a null source, the builder stays empty, as it does from the no-argument
			// constructor.
			if (message == null) return;
			this.shop_id = message.shop_id;
			this.add_on_deal_id = message.add_on_deal_id;
			this.start_time = message.start_time;
			this.end_time = message.end_time;
			this.name = message.name;
			this.type = message.type;
			this.user_name = message.user_name;
			this.add_on_deal_rule = message.add_on_deal_rule;
			// copyOf gives the builder its own list, so adding to it does not alter the message
			// this builder came from.
			this.add_on_deal_item_list = copyOf(message.add_on_deal_item_list);
			this.landing_page_url = message.landing_page_url;
		}

		public com.dalveren.protocol.shop.chat.genericmsg.ChatMsgAddOnDeal.Builder shop_id(Long shop_id) {
			this.shop_id = shop_id;
			return this;
		}

		public com.dalveren.protocol.shop.chat.genericmsg.ChatMsgAddOnDeal.Builder add_on_deal_id(Long add_on_deal_id) {
			this.add_on_deal_id = add_on_deal_id;
			return this;
		}

		public com.dalveren.protocol.shop.chat.genericmsg.ChatMsgAddOnDeal.Builder start_time(Integer start_time) {
			this.start_time = start_time;
			return this;
		}

		public com.dalveren.protocol.shop.chat.genericmsg.ChatMsgAddOnDeal.Builder end_time(Integer end_time) {
			this.end_time = end_time;
			return this;
		}

		public com.dalveren.protocol.shop.chat.genericmsg.ChatMsgAddOnDeal.Builder name(String name) {
			this.name = name;
			return this;
		}

		public com.dalveren.protocol.shop.chat.genericmsg.ChatMsgAddOnDeal.Builder type(Integer type) {
			this.type = type;
			return this;
		}

		public com.dalveren.protocol.shop.chat.genericmsg.ChatMsgAddOnDeal.Builder user_name(String user_name) {
			this.user_name = user_name;
			return this;
		}

		public com.dalveren.protocol.shop.chat.genericmsg.ChatMsgAddOnDeal.Builder add_on_deal_rule(ChatMsgAddOnDealRule add_on_deal_rule) {
			this.add_on_deal_rule = add_on_deal_rule;
			return this;
		}

		public com.dalveren.protocol.shop.chat.genericmsg.ChatMsgAddOnDeal.Builder add_on_deal_item_list(List<ChatMsgAddOnDealItem> add_on_deal_item_list) {
			// checkForNulls throws NullPointerException if any element is null; a null list itself
			// is accepted.
			this.add_on_deal_item_list = checkForNulls(add_on_deal_item_list);
			return this;
		}

		public com.dalveren.protocol.shop.chat.genericmsg.ChatMsgAddOnDeal.Builder landing_page_url(String landing_page_url) {
			this.landing_page_url = landing_page_url;
			return this;
		}

		@Override
		public ChatMsgAddOnDeal build() {
			return new ChatMsgAddOnDeal(this);
		} 
	}
}
