/*
 * Holds two integer session ids, written by Gson as "sessionId" and "rnSessionId". Both are fixed
 * at construction and exposed through getters. Equality, hashing and the string form all use both
 * ids.
 */
package com.dalveren.addon.dynamicfeatures.proto;

import com.google.gson.annotations.SerializedName;
import com.dalveren.addon.common.Jsonable;

public final class DynamicFeaturesDownloadDFModulesAndRNBundlesResponse extends Jsonable {
   @SerializedName("sessionId")
   private final int sessionId;
   @SerializedName("rnSessionId")
   private final int rnSessionId;

   public DynamicFeaturesDownloadDFModulesAndRNBundlesResponse(int sessionId, int rnSessionId) {
      this.sessionId = sessionId;
      this.rnSessionId = rnSessionId;
   }

   public final int getRnSessionId() {
      return this.rnSessionId;
   }

   public final int getSessionId() {
      return this.sessionId;
   }

   @Override
   public boolean equals(Object other) {
      if(this != other) {
         if(other instanceof DynamicFeaturesDownloadDFModulesAndRNBundlesResponse) {
            DynamicFeaturesDownloadDFModulesAndRNBundlesResponse response = (DynamicFeaturesDownloadDFModulesAndRNBundlesResponse)other;
            // Both ids must match, and their positions matter. So (2, 5) and (5, 2) are not equal.
            if(this.sessionId == response.sessionId && this.rnSessionId == response.rnSessionId) {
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
      // Mixes the two ids as sessionId * 31 + rnSessionId using int arithmetic, which wraps on
      // overflow. For example, (2, 5) gives 67 and (5, 2) gives 157.
      return this.sessionId * 31 + this.rnSessionId;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("DynamicFeaturesDownloadDFModulesAndRNBundlesResponse(");
      builder.append("sessionId=");
      builder.append(this.sessionId);
      builder.append(", rnSessionId=");
      builder.append(this.rnSessionId);
      builder.append(")");
      return builder.toString();
   }
}
