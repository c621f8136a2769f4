/*
 * Carries one flag telling JavaScript whether a Facebook account is linked;
 * ThirdPartyAccountModule serializes it with Gson inside a DataResponse.
 */
package com.dalveren.app.react.modules.app.thirdpartyaccount;

import com.dalveren.navigator.Jsonable;

public final class GetFacebookStatusResponse extends Jsonable {
  public final boolean hasLink;

  public GetFacebookStatusResponse(boolean hasLink) {
    this.hasLink = hasLink;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof GetFacebookStatusResponse)) {
      return false;
    }
    return hasLink == ((GetFacebookStatusResponse) o).hasLink;
  }

  @Override
  public int hashCode() {
    // true hashes to 1 and false to 0, which matches equals comparing only the flag.
    return hasLink ? 1 : 0;
  }

  @Override
  public String toString() {
    return "GetFacebookStatusResponse(hasLink=" + hasLink + ")";
  }
}
