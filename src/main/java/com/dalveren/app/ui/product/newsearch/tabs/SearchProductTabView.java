/*
 * Builds a search tab in code. create constructs the view and calls onFinishInflate itself, which
 * inflates the generic search layout into the view once and then fires the view-changed
 * notification. onViewChanged then binds the recycler view, empty view and label, and installs a
 * layout manager and a SearchItemAdapter filled from getItems. It also ties the empty view to the
 * adapter and inflates a standalone history text view. The constructor registers with a private
 * notifier before inflation, so this binding runs only for this instance.
 */
package com.dalveren.app.ui.product.newsearch.tabs;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.dalveren.app.data.viewmodel.SearchProductItem;
import com.dalveren.app.helper.PermissionHelper;
import com.dalveren.app.ui.common.NPALinearLayoutManager;
import com.dalveren.app.web.protocol.SearchConfig;
import com.dalveren.ar.R;

import java.util.List;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchProductTabView extends SearchProductTabBase implements HasViews, OnViewChangedListener {
    public boolean alreadyInflated;
    public final OnViewChangedNotifier onViewChangedNotifier;

    /**
     * A view built in code gets no onFinishInflate call from XML inflation, so create calls it to
     * inflate and bind the layout before returning.
     */
    public static SearchProductTabBase create(Context context, String str, SearchConfig searchConfig) {
        SearchProductTabView view = new SearchProductTabView(context, str, searchConfig);
        view.onFinishInflate();
        return view;
    }

    @Override // org.androidannotations.api.view.OnViewChangedListener
    public void onViewChanged(HasViews hasViews) {
        this.recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.recycler_view);
        this.emptyView = hasViews.internalFindViewById(R.id.emptyView);
        this.label = (TextView) hasViews.internalFindViewById(R.id.label);
        RecyclerView recyclerView = this.recyclerView;
        NPALinearLayoutManager layoutManager = new NPALinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        this.adapter = new SearchItemAdapter(new ItemClickHandler());
        getItems();
        this.recyclerView.setAdapter(this.adapter);
        this.label.setText(this.searchConfig.getEmptyViewText());
        PermissionHelper.INSTANCE.bindEmptyViewObserver(this.recyclerView, this.emptyView, this.adapter);
        this.adapter.listener = this;
        // The item list is fetched again, assigned directly to the adapter, and announced as a
        // change over the range 0 to its size; an empty list gives a zero-length range.
        List<SearchProductItem> items = getItems();
        SearchItemAdapter adapter = this.adapter;
        adapter.items = items;
        adapter.notifyItemRangeChanged(0, items.size());
        // The history text view is inflated with a null parent, so it is not attached to this tab
        // and the layout root's params are not applied.
        this.historyItemView = (TextView) LinearLayout.inflate(getContext(), R.layout.search_history_item_layout, null);
    }

    @Override // org.androidannotations.api.view.HasViews
    public <T extends View> T internalFindViewById(int i) {
        return (T) findViewById(i);
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps inflation and binding to a single run even if onFinishInflate is called
        // again.
        if (!this.alreadyInflated) {
            this.alreadyInflated = true;
            LinearLayout.inflate(getContext(), R.layout.search_generic_layout, this);
            this.onViewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public SearchProductTabView(Context context, String str, SearchConfig searchConfig) {
        super(context, searchConfig);
        this.alreadyInflated = false;
        this.onViewChangedNotifier = new OnViewChangedNotifier();
        // Register this view with its own notifier, then restore the previous one
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier);
        // Registration goes to whichever notifier is current, which at this moment is this view's
        // own; putting the previous one back keeps other views under construction from picking up
        // this listener.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
}
