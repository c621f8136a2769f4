/*
 * Builds MediaStore file queries for one album and passes their results to a Callback. A caller
 * runs bind with an activity first, then restart with an album. The LoaderManager then calls
 * onCreateLoader, which picks a selection from mediaType and the album, and later calls
 * onLoadFinished or onLoaderReset. Those two reach the callback only while the activity is still
 * reachable, so results that arrive after it is collected are dropped.
 */
package com.dalveren.sz.mediasdk.media.loader;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;

import java.lang.ref.WeakReference;

public class AlbumLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {
  /**
   * Weak so that these callbacks, which the LoaderManager holds, do not keep the activity alive;
   * it is null until bind runs.
   */
  public WeakReference<Context> contextRef;
  public LoaderManager loaderManager;
  public Callback callback;

  public int loaderId;
  /**
   * Chooses the filter: 1 for images, 2 for videos, and any other value, including the default 0,
   * for both.
   */
  public int mediaType;

  /**
   * Needs bind to have run first, since it uses loaderManager and passes this object as the
   * callbacks.
   */
  public void restart(SSZLocalMediaFolder media) {
    Bundle args = new Bundle();
    args.putParcelable("args_album", media);
    // restartLoader throws IllegalStateException while a loader is being created or off the main
    // thread, and destroys the previous loader for this id before creating one with the album arguments.
    loaderManager.restartLoader(loaderId, args, this);
  }

  public void bind(FragmentActivity fragment, Callback callback) {
    this.contextRef = new WeakReference<Context>(fragment);
    this.loaderManager = LoaderManager.getInstance(fragment);
    this.callback = callback;
  }

  @Override
  public Loader<Cursor> onCreateLoader(int id, Bundle args) {
    // Throws when the activity has been collected, because there is then no context to build a
    // loader with.
    Context context = contextRef.get();
    if (context == null) {
      throw new IllegalArgumentException("Object returned from onCreateLoader must not be null");
    } else {
      // The album must arrive under "args_album", as restart puts it; a load started with no
      // arguments bundle fails here.
      SSZLocalMediaFolder album = args.getParcelable("args_album");
      if (album == null) {
        throw new IllegalArgumentException("Object returned from onCreateLoader SSZLocalMediaFolder must not be null");
      } else {
        String selection;
        String[] selectionArgs;
        // The image and video branches bind media_type to MediaStore's image value 1 or video
        // value 3 and accept only the listed MIME types; every branch also drops rows whose size
        // is zero.
        if (mediaType == 1) {
          // The all-media album skips the bucket_id condition; any other album is narrowed to its
          // id, which is bound as the second argument.
          if (album.isAll()) {
            selection = "media_type=? AND (mime_type='image/png' OR mime_type='image/jpeg' OR mime_type='image/webp' OR mime_type='image/bmp' OR mime_type='image/x-ms-bmp') AND _size>0";
            selectionArgs = new String[]{String.valueOf(1)};
          } else {
            String bucketId = album.getId();
            selection = "media_type=? AND (mime_type='image/png' OR mime_type='image/jpeg' OR mime_type='image/webp' OR mime_type='image/bmp' OR mime_type='image/x-ms-bmp') AND  bucket_id=? AND _size>0";
            selectionArgs = new String[]{String.valueOf(1), bucketId};
          }
        } else if (mediaType == 2) {
          if (album.isAll()) {
            selection = "media_type=? AND (mime_type='video/quicktime' OR mime_type='video/mp4' OR mime_type='video/3gpp' OR mime_type='video/m4v' OR mime_type='video/x-flv') AND _size>0";
            selectionArgs = new String[]{String.valueOf(3)};
          } else {
            String bucketId = album.getId();
            selection = "media_type=? AND (mime_type='video/quicktime' OR mime_type='video/mp4' OR mime_type='video/3gpp' OR mime_type='video/m4v' OR mime_type='video/x-flv') AND  bucket_id=? AND _size>0";
            selectionArgs = new String[]{String.valueOf(3), bucketId};
          }
        } else if (album.isAll()) {
          selection = "((media_type=? AND (mime_type='image/png' OR mime_type='image/jpeg' OR mime_type='image/webp' OR mime_type='image/bmp' OR mime_type='image/x-ms-bmp')) OR (media_type=? AND (mime_type='video/quicktime' OR mime_type='video/mp4' OR mime_type='video/3gpp' OR mime_type='video/m4v' OR mime_type='video/x-flv'))) AND _size>0";
          selectionArgs = MediaFileLoader.MEDIA_TYPE_ARGS;
        } else {
          String bucketId = album.getId();
          selection = "((media_type=? AND (mime_type='image/png' OR mime_type='image/jpeg' OR mime_type='image/webp' OR mime_type='image/bmp' OR mime_type='image/x-ms-bmp')) OR (media_type=? AND (mime_type='video/quicktime' OR mime_type='video/mp4' OR mime_type='video/3gpp' OR mime_type='video/m4v' OR mime_type='video/x-flv'))) AND  bucket_id=? AND _size>0";
          selectionArgs = new String[]{String.valueOf(1), String.valueOf(3), bucketId};
        }
        return new MediaFileLoader(context, selection, selectionArgs);
      }
    }
  }

  @Override
  public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
    Context context = contextRef.get();
    if (context == null) {
      return;
    }
    callback.onMediaLoaded(loader, cursor);
  }

  @Override
  public void onLoaderReset(Loader<Cursor> loader) {
    Context context = contextRef.get();
    if (context == null) {
      return;
    }
    callback.onMediaReset();
  }

  public interface Callback {
    void onMediaReset();

    void onMediaLoaded(Loader<Cursor> loader, Cursor cursor);
  }
}
