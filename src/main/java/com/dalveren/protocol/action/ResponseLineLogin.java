/*
 * Carries a login reply as an immutable Wire protobuf message with 21 tagged fields: the error
 * code and texts, token and m_token, user and shop ids, country, a nested Account, OTP delivery
 * details, IVS flow data, and account flags such as has_login_password and is_bind. A Builder
 * gathers values through chained setters or a copy constructor. build() passes the builder to the
 * private constructor, which stores the one repeated field, otp_available_channels, through
 * immutableCopyOf. equals and hashCode cover all 21 fields in tag order.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ResponseLineLogin extends Message {

  private static final long serialVersionUID = 0L;

  /**
   * Shared empty list that serves as the default for otp_available_channels.
   * Collections.emptyList() returns an immutable list, so no message can change it.
   */
  public static final List<Integer> DEFAULT_OTP_AVAILABLE_CHANNELS = Collections.emptyList();

  @ProtoField(tag = 1, type = Datatype.STRING)
  public final String requestid;

  @ProtoField(tag = 2, type = Datatype.INT32)
  public final Integer errcode;

  @ProtoField(tag = 3, type = Datatype.STRING)
  public final String errmessage;

  @ProtoField(tag = 4, type = Datatype.STRING)
  public final String token;

  /**
   * userid and shopid are int64 on the wire, which is why they are Long here rather than Integer
   * like the int32 fields.
   */
  @ProtoField(tag = 5, type = Datatype.INT64)
  public final Long userid;

  @ProtoField(tag = 6, type = Datatype.INT64)
  public final Long shopid;

  @ProtoField(tag = 7, type = Datatype.STRING)
  public final String country;

  @ProtoField(tag = 8)
  public final Account acc;

  @ProtoField(tag = 9, type = Datatype.INT32)
  public final Integer timestamp;

  @ProtoField(tag = 10, type = Datatype.INT32)
  public final Integer otp_delivery_channel;

  /**
   * This is the only REPEATED field. Each element is an int32 channel value, so it is held as a
   * List rather than a single Integer.
   */
  @ProtoField(tag = 11, type = Datatype.INT32, label = Label.REPEATED)
  public final List<Integer> otp_available_channels;

  @ProtoField(tag = 12, type = Datatype.STRING)
  public final String m_token;

  @ProtoField(tag = 13, type = Datatype.STRING)
  public final String otp_tracking_id;

  @ProtoField(tag = 14, type = Datatype.BOOL)
  public final Boolean is_new_create;

  @ProtoField(tag = 15, type = Datatype.STRING)
  public final String ivs_flow_no;

  @ProtoField(tag = 16, type = Datatype.STRING)
  public final String ivs_token;

  @ProtoField(tag = 17, type = Datatype.STRING)
  public final String debug_msg;

  /**
   * The Boolean fields are boxed, so each one can be null when it was never set, as well as true
   * or false.
   */
  @ProtoField(tag = 18, type = Datatype.BOOL)
  public final Boolean has_login_password;

  @ProtoField(tag = 19, type = Datatype.STRING)
  public final String email;

  @ProtoField(tag = 20, type = Datatype.STRING)
  public final String masked_phone;

  @ProtoField(tag = 21, type = Datatype.BOOL)
  public final Boolean is_bind;

  /**
   * Called only by Builder.build(). Scalar and Account fields are copied by reference.
   */
  private ResponseLineLogin(Builder builder) {
    this.requestid = builder.requestid;
    this.errcode = builder.errcode;
    this.errmessage = builder.errmessage;
    this.token = builder.token;
    this.userid = builder.userid;
    this.shopid = builder.shopid;
    this.country = builder.country;
    this.acc = builder.acc;
    this.timestamp = builder.timestamp;
    this.otp_delivery_channel = builder.otp_delivery_channel;
    // The channel list alone passes through immutableCopyOf rather than being assigned directly,
    // so this message does not share the builder's list object.
    this.otp_available_channels = immutableCopyOf(builder.otp_available_channels);
    this.m_token = builder.m_token;
    this.otp_tracking_id = builder.otp_tracking_id;
    this.is_new_create = builder.is_new_create;
    this.ivs_flow_no = builder.ivs_flow_no;
    this.ivs_token = builder.ivs_token;
    this.debug_msg = builder.debug_msg;
    this.has_login_password = builder.has_login_password;
    this.email = builder.email;
    this.masked_phone = builder.masked_phone;
    this.is_bind = builder.is_bind;
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ResponseLineLogin)) return false;
    ResponseLineLogin o = (ResponseLineLogin) other;
    return equals(requestid, o.requestid)
        && equals(errcode, o.errcode)
        && equals(errmessage, o.errmessage)
        && equals(token, o.token)
        && equals(userid, o.userid)
        && equals(shopid, o.shopid)
        && equals(country, o.country)
        && equals(acc, o.acc)
        && equals(timestamp, o.timestamp)
        && equals(otp_delivery_channel, o.otp_delivery_channel)
        && equals(otp_available_channels, o.otp_available_channels)
        && equals(m_token, o.m_token)
        && equals(otp_tracking_id, o.otp_tracking_id)
        && equals(is_new_create, o.is_new_create)
        && equals(ivs_flow_no, o.ivs_flow_no)
        && equals(ivs_token, o.ivs_token)
        && equals(debug_msg, o.debug_msg)
        && equals(has_login_password, o.has_login_password)
        && equals(email, o.email)
        && equals(masked_phone, o.masked_phone)
        && equals(is_bind, o.is_bind);
  }

  @Override
  public int hashCode() {
    // Uses the same cached-hash scheme as the IVS reply: 0 in the inherited hashCode field means
    // unset, and each of the 21 fields is folded in with a multiplier of 37, in tag order.
    int result = hashCode;
    if (result == 0) {
      result = requestid != null ? requestid.hashCode() : 0;
      result = result * 37 + (errcode != null ? errcode.hashCode() : 0);
      result = result * 37 + (errmessage != null ? errmessage.hashCode() : 0);
      result = result * 37 + (token != null ? token.hashCode() : 0);
      result = result * 37 + (userid != null ? userid.hashCode() : 0);
      result = result * 37 + (shopid != null ? shopid.hashCode() : 0);
      result = result * 37 + (country != null ? country.hashCode() : 0);
      result = result * 37 + (acc != null ? acc.hashCode() : 0);
      result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
      result = result * 37 + (otp_delivery_channel != null ? otp_delivery_channel.hashCode() : 0);
      // A null channel list adds 1, whereas the other null fields add 0. For a reply with every
      // field null, the value is 0 up to this line and 0 * 37 + 1 = 1 after it. The remaining ten
      // steps multiply by 37, and an odd product never wraps to 0, so such a reply gets a non-zero
      // hash that stays cached.
      result = result * 37 + (otp_available_channels != null ? otp_available_channels.hashCode() : 1);
      result = result * 37 + (m_token != null ? m_token.hashCode() : 0);
      result = result * 37 + (otp_tracking_id != null ? otp_tracking_id.hashCode() : 0);
      result = result * 37 + (is_new_create != null ? is_new_create.hashCode() : 0);
      result = result * 37 + (ivs_flow_no != null ? ivs_flow_no.hashCode() : 0);
      result = result * 37 + (ivs_token != null ? ivs_token.hashCode() : 0);
      result = result * 37 + (debug_msg != null ? debug_msg.hashCode() : 0);
      result = result * 37 + (has_login_password != null ? has_login_password.hashCode() : 0);
      result = result * 37 + (email != null ? email.hashCode() : 0);
      result = result * 37 + (masked_phone != null ? masked_phone.hashCode() : 0);
      result = result * 37 + (is_bind != null ? is_bind.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Mutable staging area for a reply. Its public fields can also be assigned directly, which
   * bypasses the setters, including the checkForNulls step that otp_available_channels(...)
   * applies.
   */
  public static final class Builder extends Message.Builder<ResponseLineLogin> {

    public String requestid;
    public Integer errcode;
    public String errmessage;
    public String token;
    public Long userid;
    public Long shopid;
    public String country;
    public Account acc;
    public Integer timestamp;
    public Integer otp_delivery_channel;
    public List<Integer> otp_available_channels;
    public String m_token;
    public String otp_tracking_id;
    public Boolean is_new_create;
    public String ivs_flow_no;
    public String ivs_token;
    public String debug_msg;
    public Boolean has_login_password;
    public String email;
    public String masked_phone;
    public Boolean is_bind;

    public Builder() {
    }

    /**
     * Copies each field of message, or leaves every field null when message is null. Unlike the
     * other fields, the channel list goes through copyOf instead of being shared by reference.
     */
    public Builder(ResponseLineLogin message) {
      super(message);
      if (message == null) return;
      this.requestid = message.requestid;
      this.errcode = message.errcode;
      this.errmessage = message.errmessage;
      this.token = message.token;
      this.userid = message.userid;
      this.shopid = message.shopid;
      this.country = message.country;
      this.acc = message.acc;
      this.timestamp = message.timestamp;
      this.otp_delivery_channel = message.otp_delivery_channel;
      this.otp_available_channels = copyOf(message.otp_available_channels);
      this.m_token = message.m_token;
      this.otp_tracking_id = message.otp_tracking_id;
      this.is_new_create = message.is_new_create;
      this.ivs_flow_no = message.ivs_flow_no;
      this.ivs_token = message.ivs_token;
      this.debug_msg = message.debug_msg;
      this.has_login_password = message.has_login_password;
      this.email = message.email;
      this.masked_phone = message.masked_phone;
      this.is_bind = message.is_bind;
    }

    public Builder requestid(String requestid) {
      this.requestid = requestid;
      return this;
    }

    public Builder errcode(Integer errcode) {
      this.errcode = errcode;
      return this;
    }

    public Builder errmessage(String errmessage) {
      this.errmessage = errmessage;
      return this;
    }

    public Builder token(String token) {
      this.token = token;
      return this;
    }

    public Builder userid(Long userid) {
      this.userid = userid;
      return this;
    }

    public Builder shopid(Long shopid) {
      this.shopid = shopid;
      return this;
    }

    public Builder country(String country) {
      this.country = country;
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

    public Builder otp_delivery_channel(Integer otp_delivery_channel) {
      this.otp_delivery_channel = otp_delivery_channel;
      return this;
    }

    /**
     * The list passes through checkForNulls before it is stored. Every other setter stores its
     * argument exactly as given.
     */
    public Builder otp_available_channels(List<Integer> otp_available_channels) {
      this.otp_available_channels = checkForNulls(otp_available_channels);
      return this;
    }

    public Builder m_token(String m_token) {
      this.m_token = m_token;
      return this;
    }

    public Builder otp_tracking_id(String otp_tracking_id) {
      this.otp_tracking_id = otp_tracking_id;
      return this;
    }

    public Builder is_new_create(Boolean is_new_create) {
      this.is_new_create = is_new_create;
      return this;
    }

    public Builder ivs_flow_no(String ivs_flow_no) {
      this.ivs_flow_no = ivs_flow_no;
      return this;
    }

    public Builder ivs_token(String ivs_token) {
      this.ivs_token = ivs_token;
      return this;
    }

    public Builder debug_msg(String debug_msg) {
      this.debug_msg = debug_msg;
      return this;
    }

    public Builder has_login_password(Boolean has_login_password) {
      this.has_login_password = has_login_password;
      return this;
    }

    public Builder email(String email) {
      this.email = email;
      return this;
    }

    public Builder masked_phone(String masked_phone) {
      this.masked_phone = masked_phone;
      return this;
    }

    public Builder is_bind(Boolean is_bind) {
      this.is_bind = is_bind;
      return this;
    }

    /**
     * Each call builds a new reply from the current values. The constructor copies the channel
     * list at this point, so the builder can go on editing its own list without affecting replies
     * already built.
     */
    @Override
    public ResponseLineLogin build() {
      return new ResponseLineLogin(this);
    }
  }
}
