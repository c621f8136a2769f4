package com.dalveren.addon.imagepicker.proto.web;

import com.google.gson.annotations.SerializedName;

/**
 * What a web page asks for the newest image: the size and quality of the image and of its
 * thumbnail. A width or height of 0 keeps the image's aspect ratio; both 0 keep its size.
 */
public final class GetRecentImageRequest {
   @SerializedName("width")
   private int width;
   @SerializedName("height")
   private int height;
   @SerializedName("quality")
   private int quality;
   @SerializedName("tnWidth")
   private int tnWidth;
   @SerializedName("tnHeight")
   private int tnHeight;
   @SerializedName("tnQuality")
   private int tnQuality;

   public final int width() {
      return width;
   }

   public final int height() {
      return height;
   }

   public final int quality() {
      return quality;
   }

   public final int thumbnailWidth() {
      return tnWidth;
   }

   public final int thumbnailHeight() {
      return tnHeight;
   }

   public final int thumbnailQuality() {
      return tnQuality;
   }
}
