/*
 * A Jsonable holding two ImageData values, image and tnImage. Each stays null until its setter
 * runs.
 */
package com.dalveren.addon.imagepicker.proto.react;

import com.google.gson.annotations.SerializedName;
import com.dalveren.addon.common.Jsonable;

public final class ReactImageResult extends Jsonable {
   @SerializedName("image")
   private ImageData image;
   @SerializedName("tnImage")
   private ImageData tnImage;

   public final void setImage(ImageData image) {
      this.image = image;
   }

   public final void setTnImage(ImageData tnImage) {
      this.tnImage = tnImage;
   }
}
