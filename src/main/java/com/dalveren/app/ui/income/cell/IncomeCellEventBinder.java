/*
 * Connects an IncomeCellPresenter to the app event bus. While it is subscribed, each
 * ON_WEEK_SELECTED event on the UI bus carries a TimeRange, which is handed to the presenter's
 * cell through setTimeText. registerUI and unregisterUI must be called in pairs with the same
 * weekListener instance, and the final field guarantees that.
 */
package com.dalveren.app.ui.income.cell;

import com.dalveren.app.ui.income.TimeRange;

public final class IncomeCellEventBinder implements com.ixtefen.android.appkit.eventbus.EventHandler {
    public final IncomeCellPresenter presenter;
    public final com.ixtefen.android.appkit.eventbus.EventListener2 weekListener = new com.ixtefen.android.appkit.eventbus.EventListener2() {

        @Override // com.ixtefen.android.appkit.eventbus.EventListener2
        public void onEvent(com.ixtefen.android.appkit.eventbus.BusEvent busEvent) {
            // The event payload must be a TimeRange, or the cast throws ClassCastException.
            TimeRange selectedRange = (TimeRange) busEvent.data;
            // presenter.data must already point at the cell, otherwise this throws
            // NullPointerException. ReleasedBannerView stores itself there while binding its
            // views.
            IncomeCellEventBinder.this.presenter.data.setTimeText(selectedRange);
        }
    };

    public IncomeCellEventBinder(IncomeCellPresenter presenter2) {
        this.presenter = presenter2;
    }

    @Override // com.ixtefen.android.appkit.eventbus.EventHandler
    public void registerUI() {
        com.ixtefen.android.appkit.eventbus.EventBus.register("ON_WEEK_SELECTED", this.weekListener, com.ixtefen.android.appkit.eventbus.EventBus.BusType.UI_BUS);
    }

    @Override // com.ixtefen.android.appkit.eventbus.EventHandler
    public void unregisterUI() {
        com.ixtefen.android.appkit.eventbus.EventBus.unregister("ON_WEEK_SELECTED", this.weekListener, com.ixtefen.android.appkit.eventbus.EventBus.BusType.UI_BUS);
    }

    @Override // com.ixtefen.android.appkit.eventbus.EventHandler
    public void register() {
    }

    @Override // com.ixtefen.android.appkit.eventbus.EventHandler
    public void unregister() {
    }
}
