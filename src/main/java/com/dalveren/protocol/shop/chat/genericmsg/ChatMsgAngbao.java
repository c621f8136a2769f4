/*
 * Immutable protobuf message of three optional numeric fields, built only through its Builder and
 * read and written by the Wire runtime by @ProtoField tag; unset fields stay null.
 */
package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ChatMsgAngbao extends Message {

	private static final long serialVersionUID = 0L;

	@ProtoField(tag = 1, type = Message.Datatype.INT64)
	public final Long user_id;

	/**
	 * UINT64 values, both here and in amount, sit in a signed Long, so values at or above 2^63
	 * read as negative; Long.toUnsignedString shows the unsigned value.
	 */
	@ProtoField(tag = 2, type = Message.Datatype.UINT64)
	public final Long angbao_id;

	@ProtoField(tag = 3, type = Message.Datatype.UINT64)
	public final Long amount;

	private ChatMsgAngbao(com.dalveren.protocol.shop.chat.genericmsg.ChatMsgAngbao.Builder builder) {
		this.user_id = builder.user_id;
		this.angbao_id = builder.angbao_id;
		this.amount = builder.amount;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof ChatMsgAngbao)) return false;
		ChatMsgAngbao o = (ChatMsgAngbao) other;
		return equals(user_id, o.user_id)
				&& equals(angbao_id, o.angbao_id)
				&& equals(amount, o.amount);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		// The cached hash is computed once, and null fields add 0, so user_id 2L alone gives
		// (2*37+0)*37+0 = 2738.
		if (result == 0) {
			result = user_id != null ? user_id.hashCode() : 0;
			result = result * 37 + (angbao_id != null ? angbao_id.hashCode() : 0);
			result = result * 37 + (amount != null ? amount.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ChatMsgAngbao> {

		public Long user_id;

		public Long angbao_id;

		public Long amount;

		public Builder() {
			super();
		}

		public Builder(ChatMsgAngbao message) {
			super(message);
			// A null source leaves the builder empty.
			if (message == null) return;
			this.user_id = message.user_id;
			this.angbao_id = message.angbao_id;
			this.amount = message.amount;
		}

		public com.dalveren.protocol.shop.chat.genericmsg.ChatMsgAngbao.Builder user_id(Long user_id) {
			this.user_id = user_id;
			return this;
		}

		public com.dalveren.protocol.shop.chat.genericmsg.ChatMsgAngbao.Builder angbao_id(Long angbao_id) {
			this.angbao_id = angbao_id;
			return this;
		}

		/**
		 * Each setter returns this, so calls can be chained before build().
		 */
		public com.dalveren.protocol.shop.chat.genericmsg.ChatMsgAngbao.Builder amount(Long amount) {
			this.amount = amount;
			return this;
		}

		@Override
		public ChatMsgAngbao build() {
			return new ChatMsgAngbao(this);
		} 
	}
}
