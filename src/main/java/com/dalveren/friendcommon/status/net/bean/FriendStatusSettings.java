/*
 * Holds seven on/off switches read from JSON under Gson names such as enable_status and
 * in_whitelist. There is no constructor or setter, so outside this class the fields are filled
 * only by reflective deserialization; any that are absent keep their default of false. Only
 * activated has a getter, while toString, equals and hashCode cover all seven fields.
 */
package com.dalveren.friendcommon.status.net.bean;

import com.google.gson.annotations.SerializedName;

public final class FriendStatusSettings {
  @SerializedName("enable_status")
  private boolean enableStatus;
  @SerializedName("enable_product_rating")
  private boolean enableProductRating;
  @SerializedName("enable_like_rating")
  private boolean enableLikeRating;
  @SerializedName("enable_unrated_orders")
  private boolean enableUnratedOrders;
  @SerializedName("enable_feed_comment")
  private boolean enableFeedComment;
  @SerializedName("in_whitelist")
  private boolean inWhitelist;
  @SerializedName("activated")
  private boolean activated;

  public final boolean getActivated() {
    return this.activated;
  }

  /**
   * Prints every field as name:value separated by spaces, in declaration order, e.g.
   * "enableStatus:true enableProductRating:false ..." ending with the activated value.
   */
  public String toString() {
    StringBuilder sb = new StringBuilder("enableStatus:")
        .append(this.enableStatus)
        .append(" enableProductRating:")
        .append(this.enableProductRating)
        .append(" enableLikeRating:")
        .append(this.enableLikeRating)
        .append(" enableUnratedOrders:")
        .append(this.enableUnratedOrders)
        .append(" enableFeedComment:")
        .append(this.enableFeedComment)
        .append(" inWhitelist:")
        .append(this.inWhitelist)
        .append(" activated:")
        .append(this.activated);
    return sb.toString();
  }

  /**
   * Two settings are equal only when all seven flags match, so one differing flag makes them
   * unequal.
   */
  public boolean equals(Object other) {
    if (this == other) return true;
    if (other instanceof FriendStatusSettings) {
      FriendStatusSettings that = (FriendStatusSettings)other;
      if (this.enableStatus == that.enableStatus
          && this.enableProductRating == that.enableProductRating
          && this.enableLikeRating == that.enableLikeRating
          && this.enableUnratedOrders == that.enableUnratedOrders
          && this.enableFeedComment == that.enableFeedComment
          && this.inWhitelist == that.inWhitelist
          && this.activated == that.activated) return true;
    }
    return false;
  }

  /**
   * Treats the flags as a base-31 polynomial in declaration order: with only activated true the
   * result is 1, and with only enableStatus true it is 31^6 = 887503681. With all seven true the
   * sum is 917087137, which still fits in an int without overflow.
   */
  public int hashCode() {
    int bit = this.enableStatus ? 1 : 0;
    if (bit != 0) {
      bit = 1;
    }

    int result = bit * 31;
    bit = this.enableProductRating ? 1 : 0;
    if (bit != 0) {
      bit = 1;
    }

    result = (result + bit) * 31;
    bit = this.enableLikeRating ? 1 : 0;
    if (bit != 0) {
      bit = 1;
    }

    result = (result + bit) * 31;
    bit = this.enableUnratedOrders ? 1 : 0;
    if (bit != 0) {
      bit = 1;
    }

    result = (result + bit) * 31;
    bit = this.enableFeedComment ? 1 : 0;
    if (bit != 0) {
      bit = 1;
    }

    result = (result + bit) * 31;
    bit = this.inWhitelist ? 1 : 0;
    if (bit != 0) {
      bit = 1;
    }

    result = (result + bit) * 31;
    bit = this.activated ? 1 : 0;
    if (bit != 0) {
      bit = 1;
    }

    return result + bit;
  }
}
