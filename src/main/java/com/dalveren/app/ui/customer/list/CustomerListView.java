/*
 * Base view for a customer list that lets its host supply the presenter, adapter, navigator,
 * loading overlay and list helper through injection. It shows whatever list setCustomers hands it,
 * and it asks the user for a search keyword in a dialog that passes the text to the presenter. A
 * subclass connects the ListView and the presenter after inflation.
 */
package com.dalveren.app.ui.customer.list;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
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

    /**
     * Adapter whose rows are CustomerItemView instances; each row's onFinishInflate is called at
     * once so its child views exist before bind fills them.
     */
    public static class CustomerListAdapter extends ViewBindingAdapter<UserBriefInfo> {
        @Override
        public Bindable<UserBriefInfo> createItemView(Context context, int viewType) {
            CustomerItemView result = new CustomerItemView(context);
            result.onFinishInflate();
            return result;
        }
    }

    /**
     * The context must be a ValueProvider whose get() returns a CustomerListComponent, or a cast
     * fails with ClassCastException; the injected fields are set before any subclass constructor
     * body runs.
     */
    public CustomerListView(Context context) {
        super(context);
        ((CustomerListComponent) ((ValueProvider) context).get()).inject(this);
    }

    public void setCustomers(List<UserBriefInfo> customers) {
        // The list reference itself is stored in the adapter, so later changes to it by the caller
        // also affect the rows shown.
        this.adapter.items = customers;
        this.adapter.notifyDataSetChanged();
    }

    /** Asks for a keyword and narrows the list to the customers whose name matches it. */
    public void openSearch() {
        final EditText input = new EditText(getContext());
        input.setSingleLine(true);
        // The dialog opens pre-filled with the presenter's current keyword.
        input.setText(this.presenter.keyword);
        new AlertDialog.Builder(getContext())
                .setTitle(android.R.string.search_go)
                .setView(input)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The search runs only when OK is pressed; cancel leaves the presenter's
                        // keyword unchanged.
                        CustomerListView.this.presenter.search(input.getText().toString());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
