/*
 * Immutable request body wrapping one user id; equality, hashing and the printed form all come
 * from that id alone, so equal ids mean equal requests.
 */
package com.dalveren.friendcommon.relation.phone_contact_relation.net.bean;

public final class UpdateChatCountRequest {
  public final long userId;

  public UpdateChatCountRequest(long userId) {
    this.userId = userId;
  }

  public boolean equals(Object other) {
    if (this == other) return true;
    if (other instanceof UpdateChatCountRequest) {
      UpdateChatCountRequest that = (UpdateChatCountRequest)other;
      if (this.userId == that.userId) return true;
    }
    return false;
  }

  public int hashCode() {
    return Long.hashCode(this.userId);
  }

  public String toString() {
    return "UpdateChatCountRequest(userId=" + this.userId + ")";
  }
}
