// Stand-in for Play Core (Play Store feature delivery; play:core is not served, app-update is): told of the changes of install sessions.
package com.google.android.play.core.splitinstall;

public interface SplitInstallStateUpdatedListener {
    void onStateUpdate(SplitInstallSessionState state);
}
