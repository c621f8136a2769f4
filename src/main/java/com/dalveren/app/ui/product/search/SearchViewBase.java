package com.dalveren.app.ui.product.search;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveren.app.data.viewmodel.SearchProductItem;
import com.dalveren.app.ui.base.Bindable;

/**
 * A keyword row of the search page; its subclass inflates the layout and binds the label.
 */
public class SearchViewBase extends RelativeLayout implements Bindable<SearchProductItem> {
    public TextView label;

    public SearchViewBase(Context context) {
        super(context);
    }

    @Override
    public void bind(SearchProductItem item) {
        label.setText(item.getKeyword());
    }
}
