package com.dalveren.sz.szwidget.roboto;

import android.content.Context;
import android.graphics.Typeface;

/** Typeface lookup by style for painting code; see RobotoTypefaces. */
public final class RobotoTypeface {

    private RobotoTypeface() {
    }

    public static Typeface getTypeface(Context context, int style) {
        return RobotoTypefaces.getTypeface(context, style);
    }
}
