/*
 * Runs a MediaStore files query with a fixed set of columns and a selection from the caller,
 * newest modification first.
 */
package com.dalveren.sz.mediasdk.media.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

public class MediaFileLoader extends CursorLoader {
  public static final Uri FILES_URI =
      MediaStore.Files.getContentUri("external");

  /**
   * Callers read rows by these column names; DATA holds the file path.
   */
  public static final String[] PROJECTION = {
      MediaStore.Files.FileColumns._ID,
      MediaStore.MediaColumns.DATA,
      MediaStore.MediaColumns.DISPLAY_NAME,
      MediaStore.MediaColumns.MIME_TYPE,
      MediaStore.MediaColumns.WIDTH,
      MediaStore.MediaColumns.HEIGHT,
      MediaStore.MediaColumns.SIZE,
      MediaStore.MediaColumns.DURATION
  };

  /**
   * Image and video type values, in that order, for selections with two media_type placeholders.
   */
  public static final String[] MEDIA_TYPE_ARGS = {
      String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
      String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)
  };


  public MediaFileLoader(Context context, String selection, String[] selectionArgs) {
    super(context, FILES_URI, PROJECTION, selection, selectionArgs, MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC");

  }

  @Override
  public Cursor loadInBackground() {
    return super.loadInBackground();
  }

  @Override
  public void onContentChanged() {
    // Content changes are ignored, otherwise onLoadFinished would be called again automatically
  }
}
