/*
 * Stands in for the BuildConfig that the Android Gradle plugin generates for the app: the product
 * flavor of this build. "play" is the Google Play build, the one whose in-app updates go through
 * the Play Store (the Play Core stand-in finds no store here).
 */
package com.dalveren.ar;

public final class BuildConfig {
    public static final String FLAVOR = "play";
}
