/*
 * Presenter for a ReleasedAmountCell. It owns one IncomeCellEventBinder built around itself and
 * forwards the screen lifecycle callbacks to that binder, while ReleasedBannerView places the cell
 * in the inherited data field.
 */
package com.dalveren.app.ui.income.cell;

import com.dalveren.app.ui.base.ScreenPresenter;

public class IncomeCellPresenter extends ScreenPresenter<ReleasedAmountCell> {
    public com.ixtefen.android.appkit.eventbus.EventHandler eventBinder = new IncomeCellEventBinder(this);

    public IncomeCellPresenter() {
    }

    @Override
    public void onStop() {
        this.eventBinder.register();
    }

    @Override
    public void onPause() {
        this.eventBinder.registerUI();
    }

    @Override
    public void onStart() {
        this.eventBinder.unregister();
    }

    @Override
    public void onResume() {
        this.eventBinder.unregisterUI();
    }
}
