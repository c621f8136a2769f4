package com.dalveren.materialdialogs;

import android.view.Gravity;

/**
 * Horizontal placement of a dialog's buttons or texts.
 */
public enum GravityEnum {
    START,
    CENTER,
    END;

    public int getGravityInt() {
        switch (this) {
            case CENTER:
                return Gravity.CENTER_HORIZONTAL;
            case END:
                return Gravity.END;
            default:
                return Gravity.START;
        }
    }
}
