/*
 * Continues a Bolts task that yields an image's size by loading the bitmap at imageView.imageUri
 * into the view's bitmapTarget. A failed task is logged and the view shows its error. With
 * fillScreen set, the load is forced to screen size with centre crop and the size is ignored;
 * otherwise the width is the screen width and the height keeps the image's proportions. It returns
 * null.
 */
package com.dalveren.app.ui.image;

import android.net.Uri;

import bolts.Continuation;
import bolts.Task;

import com.ixtefen.android.appkit.logging.Logger;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.manager.ImageManager;
import com.dalveren.app.util.ImageLoaderFactory;
import com.dalveren.core.imageloader.RequestBuilder;
import com.dalveren.core.imageloader.ScaleType;

public class ImageLoadContinuation implements Continuation<ImageManager.ImageSize, Object> {
   public final ImageSearchView imageView;

   public ImageLoadContinuation(ImageSearchView imageView) {
      this.imageView = imageView;
   }

   @Override
   public Object then(Task<ImageManager.ImageSize> task) throws Exception {
      if (task.isFaulted()) {
         Logger.exception(task.getError());
         this.imageView.showError();
      } else if (this.imageView.fillScreen) {
         RequestBuilder request = ImageLoaderFactory.INSTANCE.getImageLoader().with(this.imageView.getContext()).asBitmap();
         request.url = Uri.parse(this.imageView.imageUri);
         request.override(AppKitTools.getScreenWidth(), AppKitTools.getScreenHeight());
         request.scaleType = ScaleType.CENTER_CROP;
         request.intoTarget(this.imageView.bitmapTarget);
      } else {
         // For example, a 1000 wide, 500 high image on a 1080 wide screen gives 1080 * (500 /
         // 1000) = 540. A width of 0 makes the ratio infinite or NaN, which the int cast turns
         // into Integer.MAX_VALUE or 0.
         ImageManager.ImageSize info = task.getResult();
         double height = info.height;
         double width = info.width;
         int screenWidth = AppKitTools.getScreenWidth();
         double scaledWidth = screenWidth;
         RequestBuilder request = ImageLoaderFactory.INSTANCE.getImageLoader().with(this.imageView.getContext()).asBitmap();
         request.url = Uri.parse(this.imageView.imageUri);
         // Keep the image's aspect ratio at full screen width
         request.override(screenWidth, (int) (scaledWidth * (height / width)));
         request.intoTarget(this.imageView.bitmapTarget);
      }

      return null;
   }
}
