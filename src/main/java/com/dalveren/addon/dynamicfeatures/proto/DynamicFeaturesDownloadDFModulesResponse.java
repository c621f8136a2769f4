/*
 * Holds a single integer session id that Gson writes under "sessionId". It is fixed at
 * construction and is the only input to equality, hashing and the string form.
 */
package com.dalveren.addon.dynamicfeatures.proto;

import com.google.gson.annotations.SerializedName;
import com.dalveren.addon.common.Jsonable;

public final class DynamicFeaturesDownloadDFModulesResponse extends Jsonable {
   @SerializedName("sessionId")
   private final int sessionId;

   public DynamicFeaturesDownloadDFModulesResponse(int sessionId) {
      this.sessionId = sessionId;
   }

   public final int getSessionId() {
      return this.sessionId;
   }

   @Override
   public boolean equals(Object other) {
      if(this != other) {
         if(other instanceof DynamicFeaturesDownloadDFModulesResponse) {
            DynamicFeaturesDownloadDFModulesResponse response = (DynamicFeaturesDownloadDFModulesResponse)other;
            // Only the id is compared, so two instances with the same id are interchangeable.
            if(this.sessionId == response.sessionId) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      // The id itself is the hash. This stays consistent with equals, for example 42 hashes to 42.
      return this.sessionId;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("DynamicFeaturesDownloadDFModulesResponse(");
      builder.append("sessionId=");
      builder.append(this.sessionId);
      builder.append(")");
      return builder.toString();
   }
}
