package com.ixtefen.imageeditor.filter.preset;

/**
 * The presets the photo editor's preset row offers, in the row's order (NONE leaves the image as it
 * is).
 */
public enum PresetType {
    NONE, CANTATA, HOMOPHONY, CHORALE, ETUDE, FUGUE, MARCH, NOCTURNE, OPERA, OVERTURE, SERENADE, SYMPHONY,
    RHAPSODY, PRELUDE
}
