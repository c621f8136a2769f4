/*
 * Runnable that checks the stored previous version against 683. On an upgrade it runs the matching
 * UpgradeSteps, refreshes the edit config and resets the upgrade dot. It calls setPreviousVersion
 * in every case.
 */
package com.dalveren.app.application;

import java.util.ArrayList;

public class VersionUpgradeTask implements Runnable {
    public final UpgradeSteps steps;

    public VersionUpgradeTask(final UpgradeSteps upgradeSteps) {
        this.steps = upgradeSteps;
    }

    @Override
    public void run() {
        final int previousVersion = this.steps.settingConfigStore.getPreviousVersion();
        // A stored 0 or 683 skips the steps and the refresh, but still reaches setPreviousVersion
        // below.
        if (previousVersion != 683 && previousVersion != 0) {
            final ArrayList<PriorityTask> list = new ArrayList<>();
            list.add(this.steps.emptyStep);
            list.add(this.steps.xiaomiPopupStep);
            list.add(this.steps.badgeResetStep);
            list.add(this.steps.searchHistoryStep);
            // Runs each step whose version range is crossed by upgrading from the previous version to 683
            for (final PriorityTask task : list) {
                // For example, from 60 only badgeResetStep runs, because 0 <= 60 < 66 <= 683. The
                // other steps need 46–50, 47–53 and 70–89, and they run in list order.
                if (previousVersion >= task.priority && previousVersion < task.order && 683 >= task.order) {
                    task.execute();
                }
            }
            this.steps.settingConfigStore.fetchEditConfig();
            this.steps.settingConfigStore.setUpgradeDotDismissed(false);
        }
        this.steps.settingConfigStore.setPreviousVersion();
    }
}
