package com.dalveren.app.ui.customer.list;

import android.content.Context;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dalveren.app.data.viewmodel.UserBriefInfo;
import com.dalveren.app.ui.base.Bindable;
import com.dalveren.app.ui.base.ViewBindingAdapter;
import com.dalveren.app.ui.common.ListLoadMoreFooter;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.ActivityScope;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.ValueProvider;

import java.util.List;

/**
 * Fields are filled by injection in the constructor, and subclasses bind listView.
 */
public class CustomerListView extends RelativeLayout {
    public ListView listView;
    public CustomerListAdapter adapter;
    public CustomerListPresenter presenter;
    public ListLoadMoreFooter listStateHelper;
    public ActivityScope listHelper;
    public LoadingOverlay refresher;
    public Navigator router;

    public interface CustomerListComponent {
        void inject(CustomerListView customerListView);
    }

    public static class CustomerListAdapter extends ViewBindingAdapter<UserBriefInfo> {
        @Override
        public Bindable<UserBriefInfo> createItemView(Context context, int viewType) {
            CustomerItemView result = new CustomerItemView(context);
            // The row is built in code, so its layout is inflated here before the adapter binds
            // it.
            result.onFinishInflate();
            return result;
        }
    }

    public CustomerListView(Context context) {
        super(context);
        ((CustomerListComponent) ((ValueProvider) context).get()).inject(this);
    }

    public void setCustomers(List<UserBriefInfo> customers) {
        // The caller's list is kept as given, not copied.
        this.adapter.items = customers;
        this.adapter.notifyDataSetChanged();
    }
}
