/*
 * Holds an IVS login reply as an immutable Wire protobuf message: a request id, an error code with
 * message and debug text, a token, a nested Account and an integer timestamp, on tags 1 to 7. Code
 * fills the nested Builder, either through chained setters or by copying an existing reply, then
 * calls build(), which copies each builder field into a final field. equals and hashCode both walk
 * the same seven fields in tag order, so the two stay consistent with each other.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ResponseIVSLogin extends Message {

  private static final long serialVersionUID = 0L;

  @ProtoField(tag = 1, type = Datatype.STRING)
  public final String requestid;

  @ProtoField(tag = 2, type = Datatype.INT32)
  public final Integer errcode;

  @ProtoField(tag = 3, type = Datatype.STRING)
  public final String err_message;

  @ProtoField(tag = 4, type = Datatype.STRING)
  public final String debug_msg;

  @ProtoField(tag = 5, type = Datatype.STRING)
  public final String token;

  @ProtoField(tag = 6)
  public final Account acc;

  @ProtoField(tag = 7, type = Datatype.INT32)
  public final Integer timestamp;

  /**
   * Reached only through Builder.build(). Fields left unset on the builder stay null here, because
   * nothing substitutes a default.
   */
  private ResponseIVSLogin(Builder builder) {
    this.requestid = builder.requestid;
    this.errcode = builder.errcode;
    this.err_message = builder.err_message;
    this.debug_msg = builder.debug_msg;
    this.token = builder.token;
    this.acc = builder.acc;
    this.timestamp = builder.timestamp;
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ResponseIVSLogin)) return false;
    ResponseIVSLogin o = (ResponseIVSLogin) other;
    return equals(requestid, o.requestid)
        && equals(errcode, o.errcode)
        && equals(err_message, o.err_message)
        && equals(debug_msg, o.debug_msg)
        && equals(token, o.token)
        && equals(acc, o.acc)
        && equals(timestamp, o.timestamp);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, and 0 there means not yet computed. A reply
    // whose fields are all null sums to 0, so its hash is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = requestid != null ? requestid.hashCode() : 0;
      // Each step multiplies the running value by 37 before adding the next field, so field order
      // matters. With requestid null and errcode 5, the value after this line is 0 * 37 + 5 = 5.
      result = result * 37 + (errcode != null ? errcode.hashCode() : 0);
      result = result * 37 + (err_message != null ? err_message.hashCode() : 0);
      result = result * 37 + (debug_msg != null ? debug_msg.hashCode() : 0);
      result = result * 37 + (token != null ? token.hashCode() : 0);
      result = result * 37 + (acc != null ? acc.hashCode() : 0);
      result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<ResponseIVSLogin> {

    public String requestid;
    public Integer errcode;
    public String err_message;
    public String debug_msg;
    public String token;
    public Account acc;
    public Integer timestamp;

    public Builder() {
    }

    /**
     * If message is null, the field copies are skipped and every field stays null.
     */
    public Builder(ResponseIVSLogin message) {
      super(message);
      if (message == null) return;
      this.requestid = message.requestid;
      this.errcode = message.errcode;
      this.err_message = message.err_message;
      this.debug_msg = message.debug_msg;
      this.token = message.token;
      this.acc = message.acc;
      this.timestamp = message.timestamp;
    }

    public Builder requestid(String requestid) {
      this.requestid = requestid;
      return this;
    }

    public Builder errcode(Integer errcode) {
      this.errcode = errcode;
      return this;
    }

    public Builder err_message(String err_message) {
      this.err_message = err_message;
      return this;
    }

    public Builder debug_msg(String debug_msg) {
      this.debug_msg = debug_msg;
      return this;
    }

    public Builder token(String token) {
      this.token = token;
      return this;
    }

    public Builder acc(Account acc) {
      this.acc = acc;
      return this;
    }

    public Builder timestamp(Integer timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    /**
     * Creates a fresh message on each call from the builder's current values. Reassigning a
     * builder field afterwards does not change replies already built.
     */
    @Override
    public ResponseIVSLogin build() {
      return new ResponseIVSLogin(this);
    }
  }
}
