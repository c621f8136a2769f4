/*
 * Immutable request body carrying a single user id; equals, hashCode and toString all depend only
 * on that id, so two requests for the same user are interchangeable as map keys or set entries.
 */
package com.dalveren.friendcommon.relation.phone_contact_relation.net.bean;

public final class GetLatestActivityRequest {
  public final long userId;

  public GetLatestActivityRequest(long userId) {
    this.userId = userId;
  }

  public boolean equals(Object other) {
    if (this == other) return true;
    if (other instanceof GetLatestActivityRequest) {
      GetLatestActivityRequest that = (GetLatestActivityRequest)other;
      if (this.userId == that.userId) return true;
    }
    return false;
  }

  public int hashCode() {
    return Long.hashCode(this.userId);
  }

  public String toString() {
    return "GetLatestActivityRequest(userId=" + this.userId + ")";
  }
}
