package com.dalveren.app.ui.income.list;

import android.content.Context;
import android.widget.FrameLayout;

import com.dalveren.app.data.viewmodel.ShopDetail;
import com.dalveren.app.data.viewmodel.income.ShopBalance;

/**
 * A cell of the income list: the list hands it the shop's balance, amount and details as they
 * load, and registers and unregisters its events with the screen. A hook a cell does not override
 * does nothing.
 */
public abstract class IncomeListCell extends FrameLayout {

    public IncomeListCell(Context context) {
        super(context);
    }

    public abstract void setBalance(ShopBalance balance);

    public abstract void setAmount(Long amount);

    public void setWeeklyBalance(ShopBalance balance) {
    }

    public void setShopDetail(ShopDetail shopDetail) {
    }

    public void onBalanceUpdated(ShopBalance balance) {
    }

    public void onShopDetailUpdated(ShopDetail shopDetail) {
    }

    /** Repaints the cell from what it already holds. */
    public void refresh() {
    }

    public void registerEvents() {
    }

    public void unregisterEvents() {
    }
}
