package com.dalveren.app.ui.income.list;

import android.content.Context;
import android.widget.ListView;

import com.ixtefen.android.uikit.tab.cell.TabCell;
import com.dalveren.app.data.viewmodel.income.TransactionItem;
import com.dalveren.app.ui.base.Bindable;
import com.dalveren.app.ui.base.ViewBindingAdapter;
import com.dalveren.app.ui.income.cell.IncomeBannerCell;
import com.dalveren.app.ui.income.cell.IncomeItemView;
import com.dalveren.app.ui.income.cell.ReleasedBannerView;
import com.dalveren.app.util.ActivityScope;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.ValueProvider;

import java.util.List;

/**
 * The income list of one type: the balance header cell (the released list's: its time filter), then one row per
 * transaction. Injection runs in the constructor; the presenter loads the rows once the list is built.
 */
public class IncomeListView extends TabCell {
    public final int type;
    public IncomeListPresenter presenter;
    public ActivityScope activityScope;
    public Navigator navigator;

    public ListView listView;
    public IncomeListCell headerCell;
    public TransactionAdapter adapter;
    public boolean inflated = false;

    public interface Injector {
        void injectIncomeListCell(IncomeListView incomeListView);
    }

    public class TransactionAdapter extends ViewBindingAdapter<TransactionItem> {
        @Override
        public Bindable<TransactionItem> createItemView(Context context, int viewType) {
            IncomeItemView row = new IncomeItemView(context, type);
            row.onFinishInflate();
            return row;
        }
    }

    public IncomeListView(Context context, int type) {
        super(context);
        this.type = type;
        setOrientation(VERTICAL);
        ((Injector) ((ValueProvider) context).get()).injectIncomeListCell(this);
    }

    @Override
    public void onFinishInflate() {
        if (!this.inflated) {
            this.inflated = true;
            this.listView = new ListView(getContext());
            addView(this.listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            this.adapter = new TransactionAdapter();
            this.listView.setAdapter(this.adapter);
            this.presenter.view = this;
            this.presenter.init();
            this.presenter.load();
            // The released list's header posts its time range as it is built, so the list listens first (load).
            if (type == 0) {
                ReleasedBannerView released = new ReleasedBannerView(getContext(), type);
                released.onFinishInflate();
                this.headerCell = released;
            } else {
                IncomeBannerCell header = new IncomeBannerCell(getContext(), type);
                header.onFinishInflate();
                this.headerCell = header;
            }
            this.listView.addHeaderView(this.headerCell, null, false);
            this.activityScope.register(this.presenter);
        }
        super.onFinishInflate();
    }

    @Override
    public void onShow() {
        this.headerCell.refresh();
    }

    /** Shows the rows, and hands the header their total. */
    public void setTransactions(List<TransactionItem> items) {
        long total = 0;
        for (TransactionItem item : items) {
            total += item.getAmount();
        }
        this.adapter.items = items;
        this.adapter.notifyDataSetChanged();
        this.headerCell.setAmount(total);
    }
}
