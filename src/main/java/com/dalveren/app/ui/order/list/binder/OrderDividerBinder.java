package com.dalveren.app.ui.order.list.binder;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.dalveren.ar.R;

/**
 * The grey gap between two orders of an order list (view type 0). It carries no data.
 */
public class OrderDividerBinder extends com.dalveren.app.ui.base.ViewRenderer<View, Object> {

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public View createView(Context context, Object data, int viewType) {
        View view = new View(context);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.dp8)));
        view.setBackgroundColor(context.getResources().getColor(R.color.common_grey_bg));
        return view;
    }

    @Override
    public void bindView(View view, Object data) {
    }
}
