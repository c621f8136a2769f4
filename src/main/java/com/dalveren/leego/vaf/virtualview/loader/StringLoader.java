package com.dalveren.leego.vaf.virtualview.loader;

import android.util.SparseArray;

/**
 * Maps attribute and view names to the int ids that templates and setAttribute use. An id is the
 * name's String.hashCode(), so ids are the same in every run (see Attributes).
 */
public class StringLoader {

    private final SparseArray<String> mStrings = new SparseArray<>();

    /** The id of a built-in name, usable before any loader exists. */
    public static int getSysStringId(String name) {
        return name.hashCode();
    }

    public int getStringId(String name) {
        return getStringId(name, true);
    }

    /** The id of name; with remember false it is not kept for {@link #getString}. */
    public int getStringId(String name, boolean remember) {
        int id = getSysStringId(name);
        if (remember) {
            mStrings.put(id, name);
        }
        return id;
    }

    /** The name behind an id that this loader has handed out, else null. */
    public String getString(int id) {
        return mStrings.get(id);
    }

    public void reset() {
        mStrings.clear();
    }
}
