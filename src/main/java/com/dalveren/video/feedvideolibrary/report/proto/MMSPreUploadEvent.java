/*
 * Defines an immutable Wire protobuf message for a pre-upload record with four optional fields
 * tagged 1 to 4, built through its Builder; equals and hashCode compare and combine all four
 * fields in declaration order, with the hash cached after the first computation.
 */
package com.dalveren.video.feedvideolibrary.report.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class MMSPreUploadEvent extends Message {

  private static final long serialVersionUID = 0L;

  @ProtoField(tag = 1, type = Message.Datatype.INT32)
  public final Integer action_id;

  @ProtoField(tag = 2, type = Message.Datatype.STRING)
  public final String vid;

  /**
   * cost is UINT64, so a negative Long is sent as a large unsigned value.
   */
  @ProtoField(tag = 3, type = Message.Datatype.UINT64)
  public final Long cost;

  @ProtoField(tag = 4, type = Message.Datatype.INT32)
  public final Integer file_type;

  public MMSPreUploadEvent(MMSPreUploadEvent.Builder builder) {
    super();
    this.action_id = builder.action_id;
    this.vid = builder.vid;
    this.cost = builder.cost;
    this.file_type = builder.file_type;
    this.setBuilder(builder);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) return true;
    if (obj instanceof MMSPreUploadEvent == false) return false;
    MMSPreUploadEvent o = (MMSPreUploadEvent) obj;
    return equals(action_id, o.action_id)
        && equals(vid, o.vid)
        && equals(cost, o.cost)
        && equals(file_type, o.file_type);
  }

  @Override
  public int hashCode() {
    // Worked example: action_id 1, vid null, cost null and file_type 2 give 1, then 37, then 1369,
    // then 1369 * 37 + 2 = 50655, which is cached in hashCode; a result of 0 is recomputed on
    // every call.
    int result = hashCode;
    if (result == 0) {
      result = action_id != null ? action_id.hashCode() : 0;
      result = result * 37 + (vid != null ? vid.hashCode() : 0);
      result = result * 37 + (cost != null ? cost.hashCode() : 0);
      result = result * 37 + (file_type != null ? file_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<MMSPreUploadEvent> {

    public Integer action_id;

    public String vid;

    public Long cost;

    public Integer file_type;

    public Builder() {}

    /**
     * A null message gives an empty builder; otherwise all four fields are copied so they can be
     * edited.
     */
    public Builder(MMSPreUploadEvent message) {
      super(message);
      if (message == null) return;
      this.action_id = message.action_id;
      this.vid = message.vid;
      this.cost = message.cost;
      this.file_type = message.file_type;
    }

    public MMSPreUploadEvent.Builder action_id(Integer action_id) {
      this.action_id = action_id;
      return this;
    }

    public MMSPreUploadEvent.Builder vid(String vid) {
      this.vid = vid;
      return this;
    }

    public MMSPreUploadEvent.Builder cost(Long cost) {
      this.cost = cost;
      return this;
    }

    public MMSPreUploadEvent.Builder file_type(Integer file_type) {
      this.file_type = file_type;
      return this;
    }

    /**
     * No field is required, so build() just constructs a new message from the current values.
     */
    @Override
    public MMSPreUploadEvent build() {
      return new MMSPreUploadEvent(this);
    }
  }
}
