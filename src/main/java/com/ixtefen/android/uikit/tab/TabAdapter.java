package com.ixtefen.android.uikit.tab;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.ixtefen.android.uikit.tab.cell.TabCell;

/**
 * Supplies the tabs of a {@link TabView}: how many there are, each tab's header cell and page,
 * and an optional extra view placed at the end of the header row.
 */
public abstract class TabAdapter {

    public abstract int getCount();

    /** The page of the tab at position. */
    public abstract TabCell getContentView(Context context, int position);

    /** The header cell of the tab at position, or null for a tab without header. */
    public abstract TabCell getHeaderView(Context context, int position);

    /** A view shown after the header cells, or null. */
    public abstract View getExtraView(Context context);

    /** How a header cell sits in the header row: by default the tabs share its width. */
    public LinearLayout.LayoutParams createTabLayoutParams(Context context, int position) {
        return new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
    }
}
