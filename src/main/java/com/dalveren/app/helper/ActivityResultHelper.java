package com.dalveren.app.helper;

import android.app.Activity;
import android.content.Intent;

/**
 * Gets every activity result of the home screen after the React bridge. Its one caller does not
 * show what it does with the result, so it does only what that caller needs: nothing.
 */
public final class ActivityResultHelper {

    private ActivityResultHelper() {
    }

    public static void handle(Activity activity, Intent data) {
    }
}
