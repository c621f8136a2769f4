/*
 * Measures the image at the view's imageUri through ImageManager.getImageSize. First it rewrites
 * that field in place when it holds a wrapped content URI: the path comes from the "_data" column
 * of a content resolver query, and the view keeps the resulting file URI afterwards.
 */
package com.dalveren.app.ui.image;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.dalveren.app.manager.ImageManager;

import java.io.File;
import java.util.concurrent.Callable;

public class ImageUriResolver implements Callable {
   public final ImageSearchView imageView;

   public ImageUriResolver(ImageSearchView imageView) {
      this.imageView = imageView;
   }

   @Override
   public Object call() throws Exception {
      // A content URI wrapped in a "file://" prefix is resolved to the file it points to
      if (this.imageView.imageUri.startsWith("file://content://")) {
         ImageSearchView view = this.imageView;
         Context context = view.getContext();
         Uri uri = Uri.parse(this.imageView.imageUri.substring(7));
         if (uri.getScheme().compareTo("content") == 0) {
            Cursor cursor = null;
            try {
               String[] projection = {"_data"};
               cursor = context.getContentResolver().query(uri, projection, null, null, null);
               int columnIndex = cursor.getColumnIndexOrThrow("_data");
               cursor.moveToFirst();
               uri = Uri.fromFile(new File(cursor.getString(columnIndex)));
            } catch (Throwable e) {
               if (cursor != null) {
                  cursor.close();
               }
               throw e;
            }
            cursor.close();
         }

         view.imageUri = uri.toString();
      }

      return ImageManager.getImageSize(Uri.parse(this.imageView.imageUri));
   }
}
