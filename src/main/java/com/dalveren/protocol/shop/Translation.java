/*
 * Immutable protobuf message with two optional string fields, lang and text, each bound to a wire
 * tag by @ProtoField. Instances come only from Builder.build(), which passes the builder to the
 * private constructor, and any field left unset stays null.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class Translation extends Message {

	private static final long serialVersionUID = 0L;

	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public final String lang;

	@ProtoField(tag = 2, type = Message.Datatype.STRING)
	public final String text;

	private Translation(com.dalveren.protocol.shop.Translation.Builder builder) {
		this.lang = builder.lang;
		this.text = builder.text;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof Translation)) return false;
		Translation o = (Translation) other;
		return equals(lang, o.lang)
				&& equals(text, o.text);
	}

	@Override
	public int hashCode() {
		// The hash is cached in the inherited hashCode field, where 0 means not yet computed. For
		// lang "a" (hash 97) and a null text, the result is 97*37+0 = 3589; with both fields null
		// it is 0, so it is recomputed on every call.
		int result = hashCode;
		if (result == 0) {
			result = lang != null ? lang.hashCode() : 0;
			result = result * 37 + (text != null ? text.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<Translation> {

		public String lang;

		public String text;

		public Builder() {
			super();
		}

		public Builder(Translation message) {
			super(message);
			if (message == null) return;
			this.lang = message.lang;
			this.text = message.text;
		}

		public com.dalveren.protocol.shop.Translation.Builder lang(String lang) {
			this.lang = lang;
			return this;
		}

		public com.dalveren.protocol.shop.Translation.Builder text(String text) {
			this.text = text;
			return this;
		}

		@Override
		public Translation build() {
			return new Translation(this);
		} 
	}
}
