package com.dalveren.materialdialogs;

import android.view.Gravity;

/**
 * Which side of a list row holds its radio control.
 */
public enum ControlAlignment {
    START,
    END;

    public int getGravityInt() {
        return this == END ? Gravity.END : Gravity.START;
    }
}
