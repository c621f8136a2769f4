package com.dalveren.sz.szwidget.roboto;

import android.content.Context;

/** The downloaded fonts' folder, for the disk usage report. */
public final class RobotoFontCache {

    private RobotoFontCache() {
    }

    public static String getCacheDirPath(Context context) {
        return RobotoTypefaces.getTypefaceDir(context).getPath();
    }
}
