/*
 * Jsonable result with single-string and list forms, serialized under "thumb", "image", "thumbs"
 * and "images". All four fields start null and are filled only by their setters, so callers set
 * whichever form they return.
 */
package com.dalveren.addon.imagepicker.proto.web;

import com.google.gson.annotations.SerializedName;
import com.dalveren.addon.common.Jsonable;

import java.util.List;

public final class WebImagePickerResponse extends Jsonable {
   @SerializedName("thumb")
   private String thumb;
   @SerializedName("image")
   private String image;
   @SerializedName("thumbs")
   private List<String> thumbs;
   @SerializedName("images")
   private List<String> images;

   public final void setImage(String image) {
      this.image = image;
   }

   public final void setImages(List<String> images) {
      this.images = images;
   }

   public final void setThumb(String thumb) {
      this.thumb = thumb;
   }

   public final void setThumbs(List<String> thumbs) {
      this.thumbs = thumbs;
   }
}
