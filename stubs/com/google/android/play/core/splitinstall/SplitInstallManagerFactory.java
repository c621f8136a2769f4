// Stand-in for Play Core (Play Store feature delivery; play:core is not served, app-update is): gives the install manager. There is no Play Store here: no feature module is
// installed, installs and session queries fail with API_NOT_AVAILABLE, and nothing needs cancelling or confirming.
package com.google.android.play.core.splitinstall;

import android.app.Activity;
import android.content.Context;
import com.google.android.play.core.tasks.Task;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class SplitInstallManagerFactory {
    private SplitInstallManagerFactory() {
    }

    public static SplitInstallManager create(Context context) {
        return new SplitInstallManager() {
            @Override
            public Task<Integer> startInstall(SplitInstallRequest request) {
                return Task.failed(new SplitInstallException(SplitInstallException.API_NOT_AVAILABLE));
            }

            @Override
            public Task<Void> cancelInstall(int sessionId) {
                return Task.of(null);
            }

            @Override
            public Task<Void> deferredUninstall(List<String> moduleNames) {
                return Task.of(null);
            }

            @Override
            public Task<SplitInstallSessionState> getSessionState(int sessionId) {
                return Task.failed(new SplitInstallException(SplitInstallException.API_NOT_AVAILABLE));
            }

            @Override
            public Set<String> getInstalledModules() {
                return Collections.emptySet();
            }

            @Override
            public void registerListener(SplitInstallStateUpdatedListener listener) {
            }

            @Override
            public void unregisterListener(SplitInstallStateUpdatedListener listener) {
            }

            @Override
            public boolean startConfirmationFlow(SplitInstallSessionState state, Activity activity, int requestCode) {
                return false;
            }
        };
    }
}
