package com.dalveren.feeds.mediapick.app;

import android.content.Context;

/**
 * The application context of the media pick module, set when RatingInitializer starts it.
 */
public class AppContextHolder {
    public static Context appContext;
}
