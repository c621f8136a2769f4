/*
 * Immutable Wire protobuf message returning a list of returns together with a request ID and a
 * required return code. The nested Builder collects the fields, checks that errcode is set, and
 * passes itself to the private constructor, which stores the returns list as unmodifiable. equals
 * and a cached hashCode cover all three fields.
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
  *返回退货列表信息
  */
public final class ResponseReturnList extends Message {

	private static final long serialVersionUID = 0L;

	public static final List<Return> DEFAULT_RETURNS = Collections.emptyList();

	/**请求ID*/
	@ProtoField(tag = 1, type = STRING)
	public final String requestid;

	/**返回码*/
	@ProtoField(tag = 2, type = INT32, label = REQUIRED)
	public final Integer errcode;

	/**返回退货信息*/
	@ProtoField(tag = 3, messageType = Return.class, label = REPEATED)
	public final List<Return> returns;

	private ResponseReturnList(Builder builder) {
		this.requestid = builder.requestid;
		this.errcode = builder.errcode;
		this.returns = immutableCopyOf(builder.returns);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof ResponseReturnList)) return false;
		ResponseReturnList o = (ResponseReturnList) other;
		return equals(requestid, o.requestid)
				&& equals(errcode, o.errcode)
				&& equals(returns, o.returns);
	}

	@Override
	public int hashCode() {
		// The hash is cached in the inherited hashCode field, with 0 meaning unset. For example,
		// requestid null, errcode 0 and returns null give 0, then 0, then 0*37+1 = 1.
		int result = hashCode;
		if (result == 0) {
			result = requestid != null ? requestid.hashCode() : 0;
			result = result * 37 + (errcode != null ? errcode.hashCode() : 0);
			result = result * 37 + (returns != null ? returns.hashCode() : 1);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ResponseReturnList> {

		public String requestid;
		public Integer errcode;
		public List<Return> returns;

		public Builder() {
		}

		public Builder(ResponseReturnList message) {
			super(message);
			if (message == null) return;
			this.requestid = message.requestid;
			this.errcode = message.errcode;
			this.returns = copyOf(message.returns);
		}

		public Builder requestid(String requestid) {
			this.requestid = requestid;
			return this;
		}

		public Builder errcode(Integer errcode) {
			this.errcode = errcode;
			return this;
		}

		/**
		 * A list that holds a null element is rejected here, when it is set, rather than at build
		 * time.
		 */
		public Builder returns(List<Return> returns) {
			this.returns = checkForNulls(returns);
			return this;
		}

		@Override
		public ResponseReturnList build() {
			// This fails when errcode, the sole REQUIRED field, is still null. requestid and
			// returns may be left unset.
			checkRequiredFields();
			return new ResponseReturnList(this);
		}
	}

}
