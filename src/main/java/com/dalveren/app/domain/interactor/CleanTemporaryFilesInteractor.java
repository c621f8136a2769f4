package com.dalveren.app.domain.interactor;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.util.EventBus;

import java.io.File;

/**
 * Deletes the app's temporary files: the files under the cache folder last changed at least
 * minFileAge milliseconds ago. Without forceClear a run is skipped when the last run is less than
 * a day old (the app's return to the foreground starts one each time); the settings' "clear cache"
 * sets forceClear and a minFileAge of 0, which deletes them all.
 */
public class CleanTemporaryFilesInteractor extends BaseInteractor {
    public static final long DEFAULT_MIN_FILE_AGE = 24L * 60 * 60 * 1000;
    private static final long RUN_INTERVAL = 24L * 60 * 60 * 1000;
    private static final String PREFS = "clean_temporary_files";
    private static final String LAST_RUN = "last_run";

    public long minFileAge = DEFAULT_MIN_FILE_AGE;
    public boolean forceClear;

    public CleanTemporaryFilesInteractor(EventBus eventBus) {
        super(eventBus);
    }

    @Override
    protected void onExecute() {
        Context context = ShopeeApplication.get();
        long now = System.currentTimeMillis();
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!forceClear && now - prefs.getLong(LAST_RUN, 0L) < RUN_INTERVAL) {
            return;
        }
        prefs.edit().putLong(LAST_RUN, now).apply();
        File[] children = context.getCacheDir().listFiles();
        if (children != null) {
            for (File child : children) {
                clean(child, now - minFileAge);
            }
        }
    }

    /** Deletes the files changed at or before cutoff, and the folders this leaves empty. */
    private static void clean(File file, long cutoff) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    clean(child, cutoff);
                }
            }
            String[] left = file.list();
            if (left != null && left.length == 0) {
                file.delete();
            }
        } else if (file.lastModified() <= cutoff) {
            file.delete();
        }
    }
}
