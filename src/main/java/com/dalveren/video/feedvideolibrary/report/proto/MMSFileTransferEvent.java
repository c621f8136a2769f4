/*
 * Defines an immutable Wire protobuf message for one file-transfer record, with fourteen optional
 * fields tagged 1 to 14 and a mutable Builder that collects values before build() copies them into
 * a new message. Equality compares every field, and the hash is computed from them once and
 * cached. Adding a field means adding it to the message, the constructor, the Builder's fields,
 * copy constructor and setters, equals and hashCode, with a tag not used before.
 */
package com.dalveren.video.feedvideolibrary.report.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class MMSFileTransferEvent extends Message {

  private static final long serialVersionUID = 0L;

  /**
   * The tag numbers, not the field names or their order, identify values on the wire, so an
   * existing tag must not be given another meaning.
   */
  @ProtoField(tag = 1, type = Message.Datatype.INT32)
  public final Integer action_id;

  @ProtoField(tag = 2, type = Message.Datatype.STRING)
  public final String service_id;

  @ProtoField(tag = 3, type = Message.Datatype.INT32)
  public final Integer service_index;

  @ProtoField(tag = 4, type = Message.Datatype.STRING)
  public final String vid;

  @ProtoField(tag = 5, type = Message.Datatype.INT32)
  public final Integer code;

  @ProtoField(tag = 6, type = Message.Datatype.INT32)
  public final Integer sdk_code;

  @ProtoField(tag = 7, type = Message.Datatype.STRING)
  public final String extend_id;

  /**
   * UINT64 fields hold a Java Long, so a negative value is written as its 64-bit two's-complement
   * pattern and read as a large unsigned number by decoders expecting uint64.
   */
  @ProtoField(tag = 8, type = Message.Datatype.UINT64)
  public final Long cost;

  @ProtoField(tag = 9, type = Message.Datatype.UINT64)
  public final Long fsize;

  @ProtoField(tag = 10, type = Message.Datatype.STRING)
  public final String upload_domain;

  @ProtoField(tag = 11, type = Message.Datatype.INT32)
  public final Integer file_type;

  @ProtoField(tag = 12, type = Message.Datatype.STRING)
  public final String error_msg;

  @ProtoField(tag = 13, type = Message.Datatype.STRING)
  public final String protocol;

  @ProtoField(tag = 14, type = Message.Datatype.STRING)
  public final String transport;

  /**
   * Takes every field from the builder at this moment, so later builder changes do not alter this
   * message; fields left null stay null.
   */
  public MMSFileTransferEvent(MMSFileTransferEvent.Builder builder) {
    super();
    this.action_id = builder.action_id;
    this.service_id = builder.service_id;
    this.service_index = builder.service_index;
    this.vid = builder.vid;
    this.code = builder.code;
    this.sdk_code = builder.sdk_code;
    this.extend_id = builder.extend_id;
    this.cost = builder.cost;
    this.fsize = builder.fsize;
    this.upload_domain = builder.upload_domain;
    this.file_type = builder.file_type;
    this.error_msg = builder.error_msg;
    this.protocol = builder.protocol;
    this.transport = builder.transport;
    this.setBuilder(builder);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) return true;
    // The instanceof test also rejects null.
    if (obj instanceof MMSFileTransferEvent == false) return false;
    MMSFileTransferEvent o = (MMSFileTransferEvent) obj;
    // Uses Message's null-aware equals helper, so two null fields count as equal and a null never
    // equals a set value.
    return equals(action_id, o.action_id)
        && equals(service_id, o.service_id)
        && equals(service_index, o.service_index)
        && equals(vid, o.vid)
        && equals(code, o.code)
        && equals(sdk_code, o.sdk_code)
        && equals(extend_id, o.extend_id)
        && equals(cost, o.cost)
        && equals(fsize, o.fsize)
        && equals(upload_domain, o.upload_domain)
        && equals(file_type, o.file_type)
        && equals(error_msg, o.error_msg)
        && equals(protocol, o.protocol)
        && equals(transport, o.transport);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed; a message
    // whose fields combine to 0, such as one with every field null, is recomputed on each call
    // with the same result.
    int result = hashCode;
    if (result == 0) {
      // Each step multiplies by 37 and adds the next field's hash, using 0 for null: action_id 1
      // and service_id null give 37 after the second step, and each later null field multiplies by
      // 37 again.
      result = action_id != null ? action_id.hashCode() : 0;
      result = result * 37 + (service_id != null ? service_id.hashCode() : 0);
      result = result * 37 + (service_index != null ? service_index.hashCode() : 0);
      result = result * 37 + (vid != null ? vid.hashCode() : 0);
      result = result * 37 + (code != null ? code.hashCode() : 0);
      result = result * 37 + (sdk_code != null ? sdk_code.hashCode() : 0);
      result = result * 37 + (extend_id != null ? extend_id.hashCode() : 0);
      result = result * 37 + (cost != null ? cost.hashCode() : 0);
      result = result * 37 + (fsize != null ? fsize.hashCode() : 0);
      result = result * 37 + (upload_domain != null ? upload_domain.hashCode() : 0);
      result = result * 37 + (file_type != null ? file_type.hashCode() : 0);
      result = result * 37 + (error_msg != null ? error_msg.hashCode() : 0);
      result = result * 37 + (protocol != null ? protocol.hashCode() : 0);
      result = result * 37 + (transport != null ? transport.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Collects values through chained setters; any field left null stays unset in the built message.
   */
  public static final class Builder extends Message.Builder<MMSFileTransferEvent> {

    public Integer action_id;

    public String service_id;

    public Integer service_index;

    public String vid;

    public Integer code;

    public Integer sdk_code;

    public String extend_id;

    public Long cost;

    public Long fsize;

    public String upload_domain;

    public Integer file_type;

    public String error_msg;

    public String protocol;

    public String transport;

    public Builder() {}

    /**
     * Copies an existing message's fields so they can be changed and rebuilt; super must run
     * first, so the null check comes after it and a null message yields an empty builder.
     */
    public Builder(MMSFileTransferEvent message) {
      super(message);
      if (message == null) return;
      this.action_id = message.action_id;
      this.service_id = message.service_id;
      this.service_index = message.service_index;
      this.vid = message.vid;
      this.code = message.code;
      this.sdk_code = message.sdk_code;
      this.extend_id = message.extend_id;
      this.cost = message.cost;
      this.fsize = message.fsize;
      this.upload_domain = message.upload_domain;
      this.file_type = message.file_type;
      this.error_msg = message.error_msg;
      this.protocol = message.protocol;
      this.transport = message.transport;
    }

    /**
     * Each setter stores the value, null included, and returns this for chaining.
     */
    public MMSFileTransferEvent.Builder action_id(Integer action_id) {
      this.action_id = action_id;
      return this;
    }

    public MMSFileTransferEvent.Builder service_id(String service_id) {
      this.service_id = service_id;
      return this;
    }

    public MMSFileTransferEvent.Builder service_index(Integer service_index) {
      this.service_index = service_index;
      return this;
    }

    public MMSFileTransferEvent.Builder vid(String vid) {
      this.vid = vid;
      return this;
    }

    public MMSFileTransferEvent.Builder code(Integer code) {
      this.code = code;
      return this;
    }

    public MMSFileTransferEvent.Builder sdk_code(Integer sdk_code) {
      this.sdk_code = sdk_code;
      return this;
    }

    public MMSFileTransferEvent.Builder extend_id(String extend_id) {
      this.extend_id = extend_id;
      return this;
    }

    public MMSFileTransferEvent.Builder cost(Long cost) {
      this.cost = cost;
      return this;
    }

    public MMSFileTransferEvent.Builder fsize(Long fsize) {
      this.fsize = fsize;
      return this;
    }

    public MMSFileTransferEvent.Builder upload_domain(String upload_domain) {
      this.upload_domain = upload_domain;
      return this;
    }

    public MMSFileTransferEvent.Builder file_type(Integer file_type) {
      this.file_type = file_type;
      return this;
    }

    public MMSFileTransferEvent.Builder error_msg(String error_msg) {
      this.error_msg = error_msg;
      return this;
    }

    public MMSFileTransferEvent.Builder protocol(String protocol) {
      this.protocol = protocol;
      return this;
    }

    public MMSFileTransferEvent.Builder transport(String transport) {
      this.transport = transport;
      return this;
    }

    /**
     * No field is required, so no validation runs; each call creates a new message from the
     * current values.
     */
    @Override
    public MMSFileTransferEvent build() {
      return new MMSFileTransferEvent(this);
    }
  }
}
