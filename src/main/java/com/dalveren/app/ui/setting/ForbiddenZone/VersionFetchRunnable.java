/*
 * Shows the version of the first experiment group reported by the AB test client in an info dialog
 * titled "version". The value stays 0 when there is no client, no group list, an empty list or a
 * null first group, and also when any step throws. The dialog is shown in each of those cases.
 */
package com.dalveren.app.ui.setting.ForbiddenZone;

import com.dalveren.abt.AbtClient;
import com.dalveren.abt.model.AbtV2ConfigDimensionItem;
import com.dalveren.app.ui.setting.ForbiddenZone.view.ForbiddenZoneView;
import com.dalveren.app.util.ABTestManager;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Objects;

public final class VersionFetchRunnable implements Runnable {
    public final ForbiddenZonePresenter host;

    public VersionFetchRunnable(ForbiddenZonePresenter presenter) {
        this.host = presenter;
    }

    @Override
    public final void run() {
        ForbiddenZoneView view = (ForbiddenZoneView) this.host.data;
        ABTestManager abTestManager = this.host.abTestManager;
        // This check sits outside both try blocks, so a null manager throws before any dialog is
        // shown.
        Objects.requireNonNull(abTestManager);
        long version = 0L;
        try {
            AbtClient abtClient = abTestManager.getAbtManager();
            if (abtClient != null) {
                try {
                    Iterable experiments = abtClient.getClient().getExperimentGroups();
                    if (experiments != null) {
                        Iterator iterator = experiments.iterator();
                        // An empty list throws here and is caught just below, which leaves version
                        // at 0.
                        if (!iterator.hasNext()) {
                            throw new NoSuchElementException("Collection contains no element matching the predicate.");
                        }
                        AbtV2ConfigDimensionItem experiment = (AbtV2ConfigDimensionItem) iterator.next();
                        version = experiment != null ? experiment.getVersion() : 0L;
                    }
                } catch (Exception e) {
                    // The exception is dropped without being logged, and version keeps its value
                    // of 0.
                    e.getMessage();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after both try blocks, so every failure path ends with a dialog showing 0.
        view.showInfoDialog("version", String.valueOf(version));
    }
}
