/*
 * Drives local gallery and audio loading for an activity behind a storage permission request and
 * reports progress to a LoadListener. The constructor picks a path by mode: mode 4 builds an audio
 * loader whose results reach FolderLoadHandler, and any other mode makes this object the cursor
 * callbacks for loader id 1 on the activity's support LoaderManager. loadMedia asks for
 * READ_EXTERNAL_STORAGE and starts the chosen loader from the request's deniedCallback. Results
 * then arrive in onLoadFinished or in FolderLoadHandler, which reads and writes this object's
 * public fields.
 */
package com.dalveren.sz.mediasdk.media.loader;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.autotracker.AutoTracker;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;
import com.dalveren.sz.mediasdk.mediautils.permission.PermissionHelper;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.util.track.TrackHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class LoadMediaManager implements LoaderManager.LoaderCallbacks<Cursor> {
  /**
   * Set once a cursor with rows has been passed on; after that, later cursors are no longer
   * forwarded to the listener.
   */
  public boolean hasResults;
  public LoadListener listener;
  /**
   * When non-empty, replaces the resource-based name of the all-media album in onCreateLoader.
   */
  public String albumName;
  public LoaderManager loaderManagerCompat;
  public boolean hasLoaded;
  /**
   * FolderLoadHandler ignores all results once this is true.
   */
  public boolean released = false;
  public ArrayList<SSZLocalMediaFolder> folders = new ArrayList<>();
  /**
   * Name of the folder FolderLoadHandler should select; an empty name selects the first folder.
   */
  public String folderName = "";
  public Context context;
  /**
   * 1 means images, 2 videos, 4 audio, and any other value images and videos together.
   */
  public int sourceMode;
  public LocalMediaLoader loaderHelper;
  public List<SSZLocalMedia> images = new ArrayList<>();
  public TextView emptyView;


  /**
   * context must be a FragmentActivity, as both branches cast it.
   */
  public LoadMediaManager(
      Context context,
      TextView emptyView,
      int mode,
      String musicId) {
    this.context = context;
    this.emptyView = emptyView;
    this.sourceMode = mode;
    if (mode == 4) {
      if (sourceMode == 4) {
        loaderHelper = new LocalAudioLoader((FragmentActivity) context, sourceMode, false, 0, 0);
      }
      // The loader's callbacks look up the music config with this id.
      loaderHelper.musicId = musicId;
    } else {
      this.loaderManagerCompat = ((FragmentActivity) context).getSupportLoaderManager();
    }

    if (emptyView != null) {
      // Tapping the empty view retries loading with isRequesting set to true.
      emptyView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          loadMedia(true);
        }
      });
    }
  }


  public void loadMedia(boolean isRequesting) {
    PermissionHelper.PermissionRequest request = PermissionHelper.create((Activity) context);
    request.permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
    request.requesting = isRequesting;
    // onDenied starts the load: it notifies the listener, then either starts the audio loader or
    // calls initLoader with id 1 and this object as callbacks.
    request.deniedCallback = new PermissionHelper.DeniedCallback() {
      @Override
      public void onDenied() {
        if (listener != null) {
          listener.onLoadPrepared();
          listener.onLoadingStarted(isRequesting);
        }
        MediaUtils.logDebug("SSZLoadMediaManager", "readLocalMedia | begin");
        if (sourceMode == 4) {
          LocalMediaLoader loader = loaderHelper;
          FolderLoadHandler handler = new FolderLoadHandler(LoadMediaManager.this);
          AudioFolderLoadCallback callback = new AudioFolderLoadCallback(loader, handler);
          // Each audio load takes the next value of the shared static counter, so repeated calls
          // start a new loader instead of reusing the previous id.
          int loaderId = LocalMediaLoader.nextLoaderId;
          LocalMediaLoader.nextLoaderId = loaderId + 1;
          loader.loaderId = loaderId;
          LoaderManager manager = loader.loaderManager = loader.fragment.getSupportLoaderManager();
          // Each load gets a fresh AudioLoaderCallbacks, because its loaded flag lets only the
          // first cursor be parsed.
          LocalMediaLoader.AudioLoaderCallbacks loaderCallbacks = loader.new AudioLoaderCallbacks(callback, true);
          manager.initLoader(loader.loaderId, null, loaderCallbacks);
        } else {
          loaderManagerCompat.initLoader(1, null, LoadMediaManager.this);
        }
      }
    };
    request.resultCallback = new PermissionHelper.CompletionCallback() {
      @Override
      public void onComplete(boolean requesting) {
        listener.onPermissionDenied(requesting);
        MediaUtils.logError("SSZLoadMediaManager", "Permission Denied!", null);
      }
    };
    request.permissionListener = new PermissionHelper.PermissionListener() {
      @Override
      public void onRequested(LinkedHashMap<String, Boolean> requests) {
        if (requests != null && requests.size() > 0) {
          TrackHelper.tracker.reportStringTriple("gallery", AutoTracker.getPageId(LoadMediaManager.this), "");
        }
      }

      @Override
      public void onResult(int state, LinkedHashMap<String, Boolean> results, List<String> pageResults) {
        // Maps the permission state to a tracking value: 1 gives "10", 2 gives "11", 3 gives "2",
        // and anything else an empty string.
        String action = state != 1 ? state != 2 ? state != 3 ? "" : "2" : "11" : "10";
        TrackHelper.tracker.reportStringTriple("gallery", AutoTracker.getPageId(LoadMediaManager.this), action);
      }
    };
    request.request();
  }


  @Override
  public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
    if (!this.hasLoaded) {
      this.hasLoaded = true;
    }

    // Forwards cursors until one has rows; for example, an empty first cursor is passed on and
    // leaves hasResults false, a following cursor with 5 rows is passed on and sets it, and later
    // cursors are not forwarded.
    if (this.listener != null && !this.hasResults) {
      this.listener.onCursorLoaded(cursor);
      this.hasResults = cursor != null && cursor.getCount() > 0;
    }

  }

  @Override
  public void onLoaderReset(Loader<Cursor> loader) {
    if (this.listener != null) {
      this.listener.onMediaReset();
    }

  }

  @Override
  public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
    // Cleared so that onLoadFinished marks the new load as delivered.
    hasLoaded = false;
    Loader<Cursor> cursorLoader;
    // The ")" closes the WHERE clause so that GROUP BY can be appended where supported
    String selection = "media_type=? AND _size>0) GROUP BY (bucket_id";
    String[] selectionArgs;
    if (sourceMode == 1) {
      if (!MediaCursorLoader.supportsGroupBy()) {
        selection = "media_type=? AND _size>0";
      }

      selectionArgs = new String[]{String.valueOf(1)};
      // ALBUM_NAME_ALL is static, so setting it here renames the all-media album for every user of
      // SSZLocalMediaFolder.
      SSZLocalMediaFolder.ALBUM_NAME_ALL = AppKitTools.getString(R.string.media_sdk_title_photos);
    } else if (sourceMode == 2) {
      if (!MediaCursorLoader.supportsGroupBy()) {
        selection = "media_type=? AND _size>0";
      }

      selectionArgs = new String[]{String.valueOf(3)};
      SSZLocalMediaFolder.ALBUM_NAME_ALL = AppKitTools.getString(R.string.media_sdk_title_videos);
    } else {
      // The two media_type placeholders take the image and video values from
      // MediaCursorLoader.MEDIA_TYPE_ARGS.
      selection = MediaCursorLoader.supportsGroupBy()
          ? "(media_type=? OR media_type=?) AND _size>0) GROUP BY (bucket_id"
          : "(media_type=? OR media_type=?) AND _size>0";

      selectionArgs = MediaCursorLoader.MEDIA_TYPE_ARGS;
      SSZLocalMediaFolder.ALBUM_NAME_ALL = AppKitTools.getString(R.string.media_sdk_title_gallery);
    }

    if (!TextUtils.isEmpty(albumName)) {
      SSZLocalMediaFolder.ALBUM_NAME_ALL = albumName;
    }


    cursorLoader = new MediaCursorLoader(this.context, selection, selectionArgs);

    return cursorLoader;
  }

  public interface LoadListener {
    void onPermissionDenied(boolean isRequesting);

    void onLoadingStarted(boolean isRequesting);

    void onNoMedia();

    void onMediaReset();

    void onLoadPrepared();

    void onCursorLoaded(Cursor cursor);

    void onFoldersLoaded(List<SSZLocalMediaFolder> folders);

    void onImagesLoaded(String folderName, List<SSZLocalMedia> images, int position);
  }
}
