package com.dalveren.core.dynamicdelivery;

import android.app.Activity;
import android.content.IntentSender;

import com.dalveren.core.dynamicdelivery.globalsplitinstall.SplitInstallListener;
import com.dalveren.core.dynamicdelivery.globalsplitinstall.SplitInstallRequest;
import com.dalveren.core.dynamicdelivery.globalsplitinstall.SplitInstallSessionState;
import com.dalveren.core.dynamicdelivery.globalsplitinstall.tasks.SplitInstallTask;

import java.util.List;
import java.util.Set;

/**
 * Installs and removes the app's dynamic feature modules.
 */
public interface DynamicDeliveryManager {
    SplitInstallTask<Integer> startInstall(SplitInstallRequest request);

    SplitInstallTask<Void> cancelInstall(int sessionId);

    SplitInstallTask<Void> deferUninstall(List<String> moduleNames);

    SplitInstallTask<SplitInstallSessionState> getSessionState(int sessionId);

    Set<String> getInstalledModules();

    void addListener(SplitInstallListener listener);

    boolean startConfirmationDialogForResult(SplitInstallSessionState sessionState, Activity activity,
                                             int requestCode) throws IntentSender.SendIntentException;
}
