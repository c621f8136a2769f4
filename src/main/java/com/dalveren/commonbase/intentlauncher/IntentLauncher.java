package com.dalveren.commonbase.intentlauncher;

/**
 * The service under which the app registers its intent launcher with ServiceRouter, so plugins can
 * find it; no plugin calls a member of it yet.
 */
public interface IntentLauncher {
}
