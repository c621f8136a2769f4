package com.dalveren.sz.mediasdk.media.loader;

import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

/**
 * The LocalMediaLoader of the device's audio files (local music): AudioLoaderCallbacks query
 * MediaStore.Audio with PROJECTION and CursorParseTask reads its columns by index.
 */
public class LocalAudioLoader extends LocalMediaLoader {

    /** 0 id, 1 file, 2 artist, 3 album id, 4 duration, 5 title, 6 display name. */
    public static final String[] PROJECTION = {
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.DISPLAY_NAME
    };

    public LocalAudioLoader(FragmentActivity fragment, int mediaType, boolean isStart, long maxDuration, long minDuration) {
        super(fragment, mediaType, isStart, maxDuration, minDuration);
    }
}
