package com.dalveren.app.ui.income.list;

import android.content.Context;

import com.ixtefen.android.uikit.tab.cell.TabCell;

/**
 * Builds the income list cell of one type (2: under escrow, 0: released to the wallet, 1: offline
 * income), its layout already built.
 */
public final class IncomeCellFactory {

    private IncomeCellFactory() {
    }

    public static TabCell build(Context context, int type) {
        IncomeListView view = new IncomeListView(context, type);
        // Built in code, so it is finished by hand.
        view.onFinishInflate();
        return view;
    }
}
