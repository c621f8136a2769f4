// Stand-in for Play Core (Play Store feature delivery; play:core is not served, app-update is): installs feature modules from the store.
package com.google.android.play.core.splitinstall;

import android.app.Activity;
import com.google.android.play.core.tasks.Task;
import java.util.List;
import java.util.Set;

public interface SplitInstallManager {
    Task<Integer> startInstall(SplitInstallRequest request);

    Task<Void> cancelInstall(int sessionId);

    Task<Void> deferredUninstall(List<String> moduleNames);

    Task<SplitInstallSessionState> getSessionState(int sessionId);

    Set<String> getInstalledModules();

    void registerListener(SplitInstallStateUpdatedListener listener);

    void unregisterListener(SplitInstallStateUpdatedListener listener);

    boolean startConfirmationFlow(SplitInstallSessionState state, Activity activity, int requestCode);
}
