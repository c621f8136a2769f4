package com.ixtefen.android.uikit.tab.cell;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A header cell showing the tab's title, darker while its tab is selected.
 */
public class TabTitleCell extends TabCell {

    public final TextView titleView;

    public TabTitleCell(Context context, String title) {
        super(context);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        titleView.setPadding(padding, padding, padding, padding);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setTitle(title);
        setSelected(false);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        titleView.setTextColor(selected ? Color.BLACK : Color.GRAY);
    }
}
