/*
 * An empty final class that implements IntentLauncher and declares no members of its own.
 */
package com.dalveren.app.intentlauncher;

import com.dalveren.commonbase.intentlauncher.IntentLauncher;

public final class AppIntentLauncher implements IntentLauncher {
}
