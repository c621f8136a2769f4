// Stand-in for Play Core (Play Store feature delivery; play:core is not served, app-update is): gives the install manager. It stands for the
// store's delivery of the feature modules whose code ships in this build: nothing is installed until the app asks; startInstall records the
// requested modules as installed (for every manager) under a new session and tells the manager's listeners that session's states, DOWNLOADING
// then INSTALLED; modules installed already need no session (id 0). getSessionState answers a session it gave; nothing needs cancelling or confirming.
package com.google.android.play.core.splitinstall;

import android.app.Activity;
import android.content.Context;
import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.TaskExecutors;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SplitInstallManagerFactory {
    /** The session statuses the app reads. */
    private static final int DOWNLOADING = 2;
    private static final int INSTALLED = 5;
    private static final Set<String> installedModules = ConcurrentHashMap.newKeySet();
    private static final Map<Integer, SplitInstallSessionState> sessions = new ConcurrentHashMap<>();

    private SplitInstallManagerFactory() {
    }

    public static SplitInstallManager create(Context context) {
        List<SplitInstallStateUpdatedListener> listeners = new CopyOnWriteArrayList<>();
        return new SplitInstallManager() {
            @Override
            public Task<Integer> startInstall(SplitInstallRequest request) {
                List<String> moduleNames = new ArrayList<>(request.getModuleNames());
                if (installedModules.containsAll(moduleNames)) return Task.of(0);
                int sessionId;
                synchronized (sessions) {
                    sessionId = sessions.size() + 1;
                    sessions.put(sessionId, new SplitInstallSessionState(sessionId, INSTALLED, 0, 0, 0, moduleNames, null));
                }
                installedModules.addAll(moduleNames);
                // Posted twice, so that the caller's listeners on the returned task (which record the session) hear first.
                TaskExecutors.MAIN_THREAD.execute(() -> TaskExecutors.MAIN_THREAD.execute(() -> {
                    for (SplitInstallStateUpdatedListener listener : listeners) {
                        listener.onStateUpdate(new SplitInstallSessionState(sessionId, DOWNLOADING, 0, 0, 0, moduleNames, null));
                        listener.onStateUpdate(sessions.get(sessionId));
                    }
                }));
                return Task.of(sessionId);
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
                SplitInstallSessionState state = sessions.get(sessionId);
                return state != null ? Task.of(state) : Task.failed(new SplitInstallException(SplitInstallException.SESSION_NOT_FOUND));
            }

            @Override
            public Set<String> getInstalledModules() {
                return installedModules;
            }

            @Override
            public void registerListener(SplitInstallStateUpdatedListener listener) {
                listeners.add(listener);
            }

            @Override
            public void unregisterListener(SplitInstallStateUpdatedListener listener) {
                listeners.remove(listener);
            }

            @Override
            public boolean startConfirmationFlow(SplitInstallSessionState state, Activity activity, int requestCode) {
                return false;
            }
        };
    }
}
