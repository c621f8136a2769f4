/*
 * A Jsonable with an image string and a thumb string. Each stays null until its setter runs.
 */
package com.dalveren.addon.imagepicker.proto.web;

import com.google.gson.annotations.SerializedName;
import com.dalveren.addon.common.Jsonable;

public final class WebImageResult extends Jsonable {
   @SerializedName("thumb")
   private String thumb;
   @SerializedName("image")
   private String image;

   public final void setImage(String image) {
      this.image = image;
   }

   public final void setThumb(String thumb) {
      this.thumb = thumb;
   }
}
