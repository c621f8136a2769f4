package com.dalveren.sz.endpoint.endpointservice.report.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Protobuf body of one endpoint-config fetch report, filled by the endpoint EventCreator from EndpointReporter's slots.
 */
public final class MMSGetEndpointCfgEvent extends Message {

  private static final long serialVersionUID = 0L;

  @ProtoField(tag = 1, type = Message.Datatype.INT32)
  public final Integer action_id;

  @ProtoField(tag = 2, type = Message.Datatype.INT32)
  public final Integer cost;

  @ProtoField(tag = 3, type = Message.Datatype.INT32)
  public final Integer ver;

  @ProtoField(tag = 4, type = Message.Datatype.INT32)
  public final Integer retry_count;

  @ProtoField(tag = 5, type = Message.Datatype.DOUBLE)
  public final Double latitude;

  @ProtoField(tag = 6, type = Message.Datatype.DOUBLE)
  public final Double longitude;

  @ProtoField(tag = 7, type = Message.Datatype.INT32)
  public final Integer trigger_scene;

  public MMSGetEndpointCfgEvent(MMSGetEndpointCfgEvent.Builder builder) {
    super();
    this.action_id = builder.action_id;
    this.cost = builder.cost;
    this.ver = builder.ver;
    this.retry_count = builder.retry_count;
    this.latitude = builder.latitude;
    this.longitude = builder.longitude;
    this.trigger_scene = builder.trigger_scene;
    this.setBuilder(builder);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) return true;
    if (!(obj instanceof MMSGetEndpointCfgEvent)) return false;
    MMSGetEndpointCfgEvent o = (MMSGetEndpointCfgEvent) obj;
    return equals(action_id, o.action_id)
        && equals(cost, o.cost)
        && equals(ver, o.ver)
        && equals(retry_count, o.retry_count)
        && equals(latitude, o.latitude)
        && equals(longitude, o.longitude)
        && equals(trigger_scene, o.trigger_scene);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = action_id != null ? action_id.hashCode() : 0;
      result = result * 37 + (cost != null ? cost.hashCode() : 0);
      result = result * 37 + (ver != null ? ver.hashCode() : 0);
      result = result * 37 + (retry_count != null ? retry_count.hashCode() : 0);
      result = result * 37 + (latitude != null ? latitude.hashCode() : 0);
      result = result * 37 + (longitude != null ? longitude.hashCode() : 0);
      result = result * 37 + (trigger_scene != null ? trigger_scene.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<MMSGetEndpointCfgEvent> {

    public Integer action_id;
    public Integer cost;
    public Integer ver;
    public Integer retry_count;
    public Double latitude;
    public Double longitude;
    public Integer trigger_scene;

    public Builder() {}

    public Builder(MMSGetEndpointCfgEvent message) {
      super(message);
      if (message == null) return;
      this.action_id = message.action_id;
      this.cost = message.cost;
      this.ver = message.ver;
      this.retry_count = message.retry_count;
      this.latitude = message.latitude;
      this.longitude = message.longitude;
      this.trigger_scene = message.trigger_scene;
    }

    public MMSGetEndpointCfgEvent.Builder action_id(Integer action_id) {
      this.action_id = action_id;
      return this;
    }

    public MMSGetEndpointCfgEvent.Builder cost(Integer cost) {
      this.cost = cost;
      return this;
    }

    public MMSGetEndpointCfgEvent.Builder ver(Integer ver) {
      this.ver = ver;
      return this;
    }

    public MMSGetEndpointCfgEvent.Builder retry_count(Integer retry_count) {
      this.retry_count = retry_count;
      return this;
    }

    public MMSGetEndpointCfgEvent.Builder latitude(Double latitude) {
      this.latitude = latitude;
      return this;
    }

    public MMSGetEndpointCfgEvent.Builder longitude(Double longitude) {
      this.longitude = longitude;
      return this;
    }

    public MMSGetEndpointCfgEvent.Builder trigger_scene(Integer trigger_scene) {
      this.trigger_scene = trigger_scene;
      return this;
    }

    @Override
    public MMSGetEndpointCfgEvent build() {
      return new MMSGetEndpointCfgEvent(this);
    }
  }
}
