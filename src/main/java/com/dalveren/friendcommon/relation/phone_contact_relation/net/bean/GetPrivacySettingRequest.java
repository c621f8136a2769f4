/*
 * Immutable request body holding one user id, with equals, hashCode and toString driven solely by
 * that id, so requests for the same user compare equal and hash alike.
 */
package com.dalveren.friendcommon.relation.phone_contact_relation.net.bean;

public final class GetPrivacySettingRequest {
  public final long userId;

  public GetPrivacySettingRequest(long userId) {
    this.userId = userId;
  }

  public boolean equals(Object other) {
    if (this == other) return true;
    if (other instanceof GetPrivacySettingRequest) {
      GetPrivacySettingRequest that = (GetPrivacySettingRequest)other;
      if (this.userId == that.userId) return true;
    }
    return false;
  }

  public int hashCode() {
    return Long.hashCode(this.userId);
  }

  public String toString() {
    return "GetPrivacySettingRequest(userId=" + this.userId + ")";
  }
}
