/*
 * Holds a single integer rnSessionId that Gson writes under "rnSessionId". It is fixed at
 * construction and is the only input to equality, hashing and the string form.
 */
package com.dalveren.addon.dynamicfeatures.proto;

import com.google.gson.annotations.SerializedName;
import com.dalveren.addon.common.Jsonable;

public final class DynamicFeaturesDownloadRNBundlesResponse extends Jsonable {
   @SerializedName("rnSessionId")
   private final int rnSessionId;

   public DynamicFeaturesDownloadRNBundlesResponse(int rnSessionId) {
      this.rnSessionId = rnSessionId;
   }

   public final int getRnSessionId() {
      return this.rnSessionId;
   }

   @Override
   public boolean equals(Object other) {
      if(this != other) {
         if(other instanceof DynamicFeaturesDownloadRNBundlesResponse) {
            DynamicFeaturesDownloadRNBundlesResponse response = (DynamicFeaturesDownloadRNBundlesResponse)other;
            // Two instances are equal exactly when their rnSessionId values match. Null and other
            // types return false.
            if(this.rnSessionId == response.rnSessionId) {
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
      // The id itself is the hash. For example, 7 hashes to 7, which matches equals comparing only
      // that id.
      return this.rnSessionId;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("DynamicFeaturesDownloadRNBundlesResponse(");
      builder.append("rnSessionId=");
      builder.append(this.rnSessionId);
      builder.append(")");
      return builder.toString();
   }
}
