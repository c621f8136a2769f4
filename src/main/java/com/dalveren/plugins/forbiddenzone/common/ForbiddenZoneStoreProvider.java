package com.dalveren.plugins.forbiddenzone.common;

/**
 * A type the app implements for the forbidden-zone (debug settings) plug-in. The app's
 * implementations declare no members, so neither does this interface.
 */
public interface ForbiddenZoneStoreProvider {
}
