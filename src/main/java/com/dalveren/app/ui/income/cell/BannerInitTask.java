package com.dalveren.app.ui.income.cell;

/**
 * Posted by ReleasedBannerView once its views are set up: shows the banner's starting week range
 * (the saved filter or this week) and tags the filter field with it.
 */
public class BannerInitTask implements Runnable {
    public final ReleasedAmountCell owner;

    public BannerInitTask(ReleasedAmountCell owner2) {
        this.owner = owner2;
    }

    @Override
    public void run() {
        this.owner.setTimeText(this.owner.timeRange);
    }
}
