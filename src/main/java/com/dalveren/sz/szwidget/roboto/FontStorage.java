package com.dalveren.sz.szwidget.roboto;

import android.content.Context;

/** Where the font package is downloaded to: the Roboto typeface folder. */
public final class FontStorage {

    private FontStorage() {
    }

    public static String getDownloadDir(Context context) {
        return RobotoTypefaces.getTypefaceDir(context).getPath();
    }
}
