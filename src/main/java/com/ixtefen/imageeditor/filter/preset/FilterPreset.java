package com.ixtefen.imageeditor.filter.preset;

/**
 * The photo editor's colour presets, in the order Md5Util2.createImageFilter dispatches on
 * (NONE leaves the image as it is).
 */
public enum FilterPreset {
    NONE, INSTA_A, MARCH, SPRING, SUMMER, AUTUMN, WINTER, ASH, JADE, SUNSET, COMICS, FOREST, DUST, GARDEN
}
