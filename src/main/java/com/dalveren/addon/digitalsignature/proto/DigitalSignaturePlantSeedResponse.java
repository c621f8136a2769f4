/*
 * Holds one boolean success flag that Gson writes under the key "success". The flag is fixed at
 * construction, and equality, hashing and the string form all depend only on it.
 */
package com.dalveren.addon.digitalsignature.proto;

import com.google.gson.annotations.SerializedName;
import com.dalveren.addon.common.Jsonable;

public final class DigitalSignaturePlantSeedResponse extends Jsonable {
   @SerializedName("success")
   private final boolean success;

   public DigitalSignaturePlantSeedResponse(boolean success) {
      this.success = success;
   }

   @Override
   public boolean equals(Object other) {
      // The identity check returns true first. Otherwise an object is equal only if it is another
      // instance of this class with the same flag. Null fails the instanceof test and returns
      // false.
      if(this != other) {
         if(other instanceof DigitalSignaturePlantSeedResponse) {
            DigitalSignaturePlantSeedResponse response = (DigitalSignaturePlantSeedResponse)other;
            if(this.success == response.success) {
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
      // True hashes to 1 and false to 0. The branch below only turns 1 into 1, so the result stays
      // consistent with equals.
      int value = this.success ? 1 : 0;
      int result = value;
      if(value != 0) {
         result = 1;
      }

      return result;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("DigitalSignaturePlantSeedResponse(");
      builder.append("success=");
      builder.append(this.success);
      builder.append(")");
      return builder.toString();
   }
}
