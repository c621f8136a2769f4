/*
 * Stand-in for the BuildConfig that the Android Gradle plugin generates for the npm package
 * @react-native-async-storage/async-storage (compiled from npm, tools/npm-packages.txt), with the package's
 * build.gradle defaults: a 6 MB database, the shared AsyncTask pool, the classic (not "next") storage.
 */
package com.reactnativecommunity.asyncstorage;

public final class BuildConfig {
    public static final Long AsyncStorage_db_size = 6L;
    public static final boolean AsyncStorage_useDedicatedExecutor = false;
    public static final boolean AsyncStorage_useNextStorage = false;
}
