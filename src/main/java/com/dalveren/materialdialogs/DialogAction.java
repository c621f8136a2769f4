package com.dalveren.materialdialogs;

/**
 * The three buttons of a MaterialDialog.
 */
public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
