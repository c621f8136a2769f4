/*
 * Holds a contact request whose integer type and userStatus Gson fills from the matching JSON
 * keys. Equality, hashing and the string form all use both fields.
 */
package com.dalveren.addon.contactpicker.proto;

import com.google.gson.annotations.SerializedName;
import com.dalveren.addon.common.Jsonable;

public final class GetContactRequest2 extends Jsonable {
  @SerializedName("type")
  private int type;
  @SerializedName("userStatus")
  private int userStatus;

  public final int getType() {
    return this.type;
  }

  public final int getUserStatus() {
    return this.userStatus;
  }

  @Override
  public boolean equals(Object object) {
    // The same reference is equal at once. Otherwise only another GetContactRequest2 with matching
    // type and userStatus is equal, and null fails the instanceof check.
    if (this != object) {
    if (object instanceof GetContactRequest2) {
    GetContactRequest2 other = (GetContactRequest2)object;
    return this.type == other.type && this.userStatus == other.userStatus;
   } else {
    return false;
   }
    } else {
    return true;
   }
  }

  @Override
  public int hashCode() {
    return Integer.valueOf(this.type).hashCode() * 31 + Integer.valueOf(this.userStatus).hashCode();
  }

  @Override
  public String toString() {
    // The printed label reads GetContactRequest, without the trailing 2.
    return "GetContactRequest(type=" + this.type + ", userStatus=" + this.userStatus + ')';
  }
}
