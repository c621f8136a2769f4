package com.dalveren.sz.szwidget.roboto;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The downloaded Roboto fonts: the font package unpacks into getTypefaceDir ("fonts/SZ-Roboto-{tag}.ttf").
 * A font that is not there yet falls back to the system's typeface of the same weight.
 */
public final class RobotoTypefaces {

    public static final int STYLE_REGULAR = 0;
    public static final int STYLE_LIGHT = 1;
    public static final int STYLE_MEDIUM = 2;
    public static final int STYLE_BOLD = 3;

    private static final String[] STYLE_TAGS = {"Regular", "Light", "Medium", "Bold"};
    private static final Map<String, Typeface> CACHE = new HashMap<>();

    private RobotoTypefaces() {
    }

    /** Where the font package is downloaded and unpacked: app-specific external storage, else internal. */
    public static File getTypefaceDir(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        return new File(base, "sz_roboto");
    }

    /** The typeface of a style (STYLE_*); an unknown style is regular. */
    public static Typeface getTypeface(Context context, int style) {
        return getTypeface(context, style >= 0 && style < STYLE_TAGS.length ? STYLE_TAGS[style] : STYLE_TAGS[0]);
    }

    /** The typeface of a font tag such as "Bold". */
    public static synchronized Typeface getTypeface(Context context, String tag) {
        Typeface cached = CACHE.get(tag);
        if (cached != null) {
            return cached;
        }
        File file = new File(getTypefaceDir(context), "fonts/SZ-Roboto-" + tag + ".ttf");
        if (file.isFile()) {
            try {
                Typeface typeface = Typeface.createFromFile(file);
                CACHE.put(tag, typeface);
                return typeface;
            } catch (RuntimeException e) {
                // an unreadable font file: fall back below
            }
        }
        return systemTypeface(tag);
    }

    private static Typeface systemTypeface(String tag) {
        if (TextUtils.equals(tag, "Bold")) {
            return Typeface.DEFAULT_BOLD;
        } else if (TextUtils.equals(tag, "Medium")) {
            return Typeface.create("sans-serif-medium", Typeface.NORMAL);
        } else if (TextUtils.equals(tag, "Light")) {
            return Typeface.create("sans-serif-light", Typeface.NORMAL);
        }
        return Typeface.DEFAULT;
    }
}
