/*
 * Immutable Wire protobuf message answering an order request: a request ID, a required return
 * code, the order, its item list, an order-info block and a per-item info list. Instances are made
 * only through the nested Builder, whose build checks the required field and passes itself to the
 * private constructor, which freezes the two lists. The Builder constructor that takes a message
 * works the other way, loading a message's fields so it can be edited and rebuilt. equals compares
 * all six fields, and hashCode caches its result in the inherited hashCode field.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REPEATED;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * Message返回为Order单
 */
public final class ResponseOrder extends Message {

	private static final long serialVersionUID = 0L;

	public static final List<OrderItem> DEFAULT_ITEMS = Collections.emptyList();

	public static final List<OrderItemInfo> DEFAULT_ORDER_ITEM_INFO = Collections.emptyList();

	/**请求ID*/
	@ProtoField(tag = 1, type = STRING)
	public final String requestid;

	/**返回码*/
	@ProtoField(tag = 2, type = INT32, label = REQUIRED)
	public final Integer errcode;

	/**订单信息*/
	@ProtoField(tag = 3)
	public final Order order;

	/**订单商品信息数组*/
	@ProtoField(tag = 4, messageType = OrderItem.class, label = REPEATED)
	public final List<OrderItem> items;

	@ProtoField(tag = 5)
	public final OrderInfo info;

	@ProtoField(tag = 6, messageType = OrderItemInfo.class, label = REPEATED)
	public final List<OrderItemInfo> order_item_info;

	/**
	 * The two repeated fields go through immutableCopyOf, so this message holds unmodifiable lists
	 * rather than the builder's own mutable ones.
	 */
	private ResponseOrder(Builder builder) {
		this.requestid = builder.requestid;
		this.errcode = builder.errcode;
		this.order = builder.order;
		this.items = immutableCopyOf(builder.items);
		this.info = builder.info;
		this.order_item_info = immutableCopyOf(builder.order_item_info);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof ResponseOrder)) return false;
		ResponseOrder o = (ResponseOrder) other;
		return equals(requestid, o.requestid)
				&& equals(errcode, o.errcode)
				&& equals(order, o.order)
				&& equals(items, o.items)
				&& equals(info, o.info)
				&& equals(order_item_info, o.order_item_info);
	}

	@Override
	public int hashCode() {
		// A stored 0 means not yet computed, so a message whose real hash is 0 is recomputed on
		// every call. Null lists add 1 and other null fields add 0. With only errcode set to 0,
		// the steps give 0, 0, 0, 1, 37 and then 1370.
		int result = hashCode;
		if (result == 0) {
			result = requestid != null ? requestid.hashCode() : 0;
			result = result * 37 + (errcode != null ? errcode.hashCode() : 0);
			result = result * 37 + (order != null ? order.hashCode() : 0);
			result = result * 37 + (items != null ? items.hashCode() : 1);
			result = result * 37 + (info != null ? info.hashCode() : 0);
			result = result * 37 + (order_item_info != null ? order_item_info.hashCode() : 1);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ResponseOrder> {

		public String requestid;
		public Integer errcode;
		public Order order;
		public List<OrderItem> items;
		public OrderInfo info;
		public List<OrderItemInfo> order_item_info;

		public Builder() {
		}

		/**
		 * Loads every field from an existing message for editing. A null message leaves the
		 * builder empty, as the no-argument constructor does.
		 */
		public Builder(ResponseOrder message) {
			super(message);
			if (message == null) return;
			this.requestid = message.requestid;
			this.errcode = message.errcode;
			this.order = message.order;
			this.items = copyOf(message.items);
			this.info = message.info;
			this.order_item_info = copyOf(message.order_item_info);
		}

		public Builder requestid(String requestid) {
			this.requestid = requestid;
			return this;
		}

		public Builder errcode(Integer errcode) {
			this.errcode = errcode;
			return this;
		}

		public Builder order(Order order) {
			this.order = order;
			return this;
		}

		/**
		 * checkForNulls rejects a list that holds a null element, so the repeated field never
		 * carries null entries into the message.
		 */
		public Builder items(List<OrderItem> items) {
			this.items = checkForNulls(items);
			return this;
		}

		public Builder info(OrderInfo info) {
			this.info = info;
			return this;
		}

		public Builder order_item_info(List<OrderItemInfo> order_item_info) {
			this.order_item_info = checkForNulls(order_item_info);
			return this;
		}

		@Override
		public ResponseOrder build() {
			// errcode is the only REQUIRED field, so building fails here while it is still unset.
			// The other five fields may be left empty.
			checkRequiredFields();
			return new ResponseOrder(this);
		}
	}

}
