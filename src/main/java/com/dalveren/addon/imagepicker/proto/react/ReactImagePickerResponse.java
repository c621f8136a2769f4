/*
 * Mutable Gson-mapped result with an integer status and four lists: uriList, images, tnUriList and
 * tnImages. Unlike the other results here, it does not extend Jsonable.
 */
package com.dalveren.addon.imagepicker.proto.react;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class ReactImagePickerResponse {
   @SerializedName("status")
   private int status;
   /**
    * All four lists start empty rather than null, so an unset list serializes as an empty array. A
    * setter stores the list reference it is given, and that reference may be null.
    */
   @SerializedName("uriList")
   private List<String> uriList = new ArrayList<>();
   @SerializedName("images")
   private List<ImageData> images = new ArrayList<>();
   @SerializedName("tnUriList")
   private List<String> tnUriList = new ArrayList<>();
   @SerializedName("tnImages")
   private List<ImageData> tnImages = new ArrayList<>();

   public final void setImages(List<ImageData> images) {
      this.images = images;
   }

   public final void setStatus(int status) {
      this.status = status;
   }

   public final void setTnImages(List<ImageData> tnImages) {
      this.tnImages = tnImages;
   }

   public final void setTnUriList(List<String> tnUriList) {
      this.tnUriList = tnUriList;
   }

   public final void setUriList(List<String> uriList) {
      this.uriList = uriList;
   }
}
