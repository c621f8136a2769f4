/*
 * Holds the settings for one local audio load and the callbacks that run it through a
 * LoaderManager. AudioLoaderCallbacks builds a duration-filtered query over external audio, sorted
 * by _id descending. On the first result it hands the cursor to CursorParseTask on a background
 * thread, and that task reports folders through FolderLoadCallback.
 */
package com.dalveren.sz.mediasdk.media.loader;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import bolts.Task;

import com.dalveren.sz.mediasdk.config.SSZMediaMusicConfig;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;

import java.util.List;
import java.util.Locale;

public class LocalMediaLoader  {

  private static final Uri FILES_URI =
      MediaStore.Files.getContentUri("external");
  private static final String[] MEDIA_TYPE_ARGS = {
      String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
      String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)
  };
  public FragmentActivity fragment;
  public int mediaType = 1;
  /**
   * 0 means no upper limit; onCreateLoader treats it as Long.MAX_VALUE.
   */
  public long maxDuration = 0L;
  public long minDuration = 0L;
  public LoaderManager loaderManager;
  /**
   * CursorParseTask reads this before each row; setting it stops parsing without a completion
   * callback.
   */
  public boolean cancelled = false;
  public int loaderId;
  /**
   * Static and shared by every instance; LoadMediaManager takes and increments it to give each
   * audio load its own id.
   */
  public static int nextLoaderId = 1;
  public String musicId = "";

  public LocalMediaLoader(FragmentActivity fragment, int mediaType, boolean isStart, long maxDuration, long minDuration) {
    this.fragment = fragment;
    this.mediaType = mediaType;
    this.maxDuration = maxDuration;
    this.minDuration = minDuration;
  }


  public interface FolderLoadCallback {
    void onLoadComplete(List<SSZLocalMediaFolder> folderList, boolean flag);
  }

  public class AudioLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Makes each callbacks instance parse only once; later cursors for the same loader are
     * ignored.
     */
    public boolean loaded = false;
    public FolderLoadCallback callback;
    public boolean flag;

    public AudioLoaderCallbacks(FolderLoadCallback callback, boolean flag) {
      this.callback = callback;
      this.flag = flag;
    }

    // The loader these callbacks belong to
    public LocalMediaLoader getOuter() {
      return LocalMediaLoader.this;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
      // The outer instance must be a LocalAudioLoader, or this cast throws.
      LocalMediaLoader loader = (LocalAudioLoader) LocalMediaLoader.this;
      SSZMediaMusicConfig config = StickerUtils.getMusicConfig(loader.musicId);
      // Config bounds are multiplied by 1000 to compare with the duration column, which MediaStore
      // keeps in milliseconds; a config maximum of 0 adds no limit.
      long configMaxDuration = config.getLocalMusicMaxDuration() * 1000;
      long configMinDuration = config.getLocalMusicMinDuration() * 1000;
      long max = loader.maxDuration;
      if (max == 0L) {
        max = Long.MAX_VALUE;
      }
      // For example, maxDuration 0 and a config maximum of 60 give max Long.MAX_VALUE and then an
      // upper bound of 60000. The lower bound is the larger of the two minimums, and rows with no
      // duration always pass.
      long upperBound = configMaxDuration != 0L ? Math.min(max, configMaxDuration) : max;
      String selection = "_size>0 AND "
          + String.format(Locale.CHINA, "(duration is null OR duration >= %d and duration <= %d)",
          Math.max(configMinDuration, loader.minDuration), upperBound);
      return new CursorLoader(loader.fragment, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, LocalAudioLoader.PROJECTION,
          selection, null, "_id DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
      if (!this.loaded) {
        this.loaded = true;
        Task.callInBackground(new CursorParseTask(this, cursor));
      }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
      MediaUtils.logError("LocalMediaLoader", " onLoaderReset:------>", null);
    }
  }


}
