package com.dalveren.feeds.mediapick.util;

import android.content.Context;

import java.io.File;

/**
 * Where the media pick module writes its files (e.g. the video covers made for an upload).
 */
public class MediaPickDirs {

    /** The "mediapick" folder of the app cache, created when missing. */
    public static File getDir(Context context) {
        File dir = new File(context.getCacheDir(), "mediapick");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
