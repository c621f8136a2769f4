/*
 * Injection contract for the income screen: it extends the activity component and the list, range
 * picker and tab injector interfaces, and adds injection for two income cell types.
 */
package com.dalveren.app.ui.income;

import com.dalveren.app.activity.ActivityComponent;
import com.dalveren.app.ui.dialog.RangePickerView;
import com.dalveren.app.ui.income.cell.ReleasedAmountCell;
import com.dalveren.app.ui.income.cell.IncomeBalanceCell;
import com.dalveren.app.ui.income.list.IncomeListView;

public interface MyIncomeComponent extends ActivityComponent, IncomeListView.Injector, RangePickerView.ViewInjector,
    IncomeTabLayout.TabViewInjector {

    void injectIncomeCell(ReleasedAmountCell incomeBalanceCell);

    void injectIncomeItem(IncomeBalanceCell incomeItem);

}
