/*
 * Turns an audio cursor into a single media folder off the main thread and hands it to the
 * loader's FolderLoadCallback. It reaches the owning loader through getOuter, checks that loader's
 * cancelled flag before each row, and reports a one-element folder list with false through
 * onLoadComplete.
 */
package com.dalveren.sz.mediasdk.media.loader;

import android.database.Cursor;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public class CursorParseTask implements Callable<Object> {
  public final LocalMediaLoader.AudioLoaderCallbacks loaderCallbacks;
  public final Cursor cursor;

  public CursorParseTask(LocalMediaLoader.AudioLoaderCallbacks loaderCallbacks, Cursor cursor) {
    this.loaderCallbacks = loaderCallbacks;
    this.cursor = cursor;
  }

  @Override
  public Object call() throws Exception {
    // Wrapping the one cursor in a list lets the loop skip a null or empty cursor; in that case
    // one folder with no entries is still reported.
    ArrayList<Cursor> cursors = new ArrayList<>();
    cursors.add(cursor);
    LocalMediaLoader outer = loaderCallbacks.getOuter();
    LocalMediaLoader.FolderLoadCallback callback = loaderCallbacks.callback;
    // The outer loader must be a LocalAudioLoader, or this cast throws.
    LocalMediaLoader audioLoader = (LocalAudioLoader) outer;
    ArrayList<SSZLocalMediaFolder> folders = new ArrayList<>();
    SSZLocalMediaFolder folder = new SSZLocalMediaFolder();
    ArrayList<SSZLocalMedia> medias = new ArrayList<>();
    folder.setImages(medias);
    for (Cursor item : cursors) {
      if (item != null && item.getCount() > 0) {
        item.moveToFirst();
        do {
          // Returning here skips onLoadComplete, so a cancelled load reports nothing at all.
          if (audioLoader.cancelled) {
            return null;
          }
          String[] projection = LocalAudioLoader.PROJECTION;
          String path = item.getString(item.getColumnIndexOrThrow(projection[1]));
          // Rows whose file no longer exists on disk are skipped.
          if (new File(path).exists()) {
            // Only .aac and .mp3 files are taken
            boolean isAudio = true;
            // The test ignores case and needs the extension after the first character, so
            // "/music/Song.MP3" is kept and a ".wav" path is not.
            if (TextUtils.isEmpty(path) || path.toLowerCase().lastIndexOf(".aac") <= 0
                && path.toLowerCase().lastIndexOf(".mp3") <= 0) {
              isAudio = false;
            }
            if (isAudio) {
              item.getString(item.getColumnIndexOrThrow(projection[5]));
              item.getString(item.getColumnIndexOrThrow(projection[6]));
              long id = item.getLong(item.getColumnIndexOrThrow("_id"));
              String singer = item.getString(item.getColumnIndexOrThrow(projection[2]));
              long albumId = item.getLong(item.getColumnIndexOrThrow(projection[3]));
              int duration = item.getInt(item.getColumnIndexOrThrow(projection[4]));
              SSZLocalMedia media = new SSZLocalMedia(path, duration, audioLoader.mediaType, "", 0, 0);
              media.setId(id);
              media.setSinger(singer);
              media.setAlbumId(albumId);
              medias.add(media);
            }
          }
        } while (item.moveToNext());
      }
    }
    folders.add(folder);
    // The callback runs on this task's thread, which is a background thread when
    // AudioLoaderCallbacks starts the task.
    callback.onLoadComplete(folders, false);
    return null;
  }
}
