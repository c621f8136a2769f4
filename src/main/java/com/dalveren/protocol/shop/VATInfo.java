/*
 * Immutable protobuf message of four optional numeric fields, which the Wire runtime reads and
 * writes by their @ProtoField tags. Callers fill a Builder and call build(), the private
 * constructor copies each field over, and unset fields stay null.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class VATInfo extends Message {

	private static final long serialVersionUID = 0L;

	@ProtoField(tag = 1, type = Message.Datatype.INT64)
	public final Long vat_amount;

	/**
	 * Declared UINT32 but held in a signed Integer, so a wire value above 2147483647 shows up
	 * negative here; for example, 4294967295 reads as -1.
	 */
	@ProtoField(tag = 2, type = Message.Datatype.UINT32)
	public final Integer vat_rate;

	@ProtoField(tag = 3, type = Message.Datatype.INT64)
	public final Long seller_vat_amount;

	@ProtoField(tag = 4, type = Message.Datatype.INT64)
	public final Long vat_exemption_amount;

	private VATInfo(com.dalveren.protocol.shop.VATInfo.Builder builder) {
		this.vat_amount = builder.vat_amount;
		this.vat_rate = builder.vat_rate;
		this.seller_vat_amount = builder.seller_vat_amount;
		this.vat_exemption_amount = builder.vat_exemption_amount;
		// setBuilder runs after the fields are set and brings along any unknown fields the builder
		// holds, so they are written out again when the message is encoded.
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof VATInfo)) return false;
		VATInfo o = (VATInfo) other;
		return equals(vat_amount, o.vat_amount)
				&& equals(vat_rate, o.vat_rate)
				&& equals(seller_vat_amount, o.seller_vat_amount)
				&& equals(vat_exemption_amount, o.vat_exemption_amount);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		// Zero marks the cached hash as unset, and a null field counts as 0. So vat_amount 1L with
		// everything else null gives ((1*37+0)*37+0)*37+0 = 50653.
		if (result == 0) {
			result = vat_amount != null ? vat_amount.hashCode() : 0;
			result = result * 37 + (vat_rate != null ? vat_rate.hashCode() : 0);
			result = result * 37 + (seller_vat_amount != null ? seller_vat_amount.hashCode() : 0);
			result = result * 37 + (vat_exemption_amount != null ? vat_exemption_amount.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<VATInfo> {

		public Long vat_amount;

		public Integer vat_rate;

		public Long seller_vat_amount;

		public Long vat_exemption_amount;

		public Builder() {
			super();
		}

		public Builder(VATInfo message) {
			super(message);
			// A null source leaves every field null, as the no-argument constructor does.
			if (message == null) return;
			this.vat_amount = message.vat_amount;
			this.vat_rate = message.vat_rate;
			this.seller_vat_amount = message.seller_vat_amount;
			this.vat_exemption_amount = message.vat_exemption_amount;
		}

		public com.dalveren.protocol.shop.VATInfo.Builder vat_amount(Long vat_amount) {
			this.vat_amount = vat_amount;
			return this;
		}

		public com.dalveren.protocol.shop.VATInfo.Builder vat_rate(Integer vat_rate) {
			this.vat_rate = vat_rate;
			return this;
		}

		public com.dalveren.protocol.shop.VATInfo.Builder seller_vat_amount(Long seller_vat_amount) {
			this.seller_vat_amount = seller_vat_amount;
			return this;
		}

		public com.dalveren.protocol.shop.VATInfo.Builder vat_exemption_amount(Long vat_exemption_amount) {
			this.vat_exemption_amount = vat_exemption_amount;
			return this;
		}

		@Override
		public VATInfo build() {
			return new VATInfo(this);
		} 
	}
}
