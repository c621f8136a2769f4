package com.ixtefen.android.uikit.tab.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * One cell of a {@link com.ixtefen.android.uikit.tab.TabView}: a tab's header or its page.
 * The tab view tells a page when it is shown, hidden and destroyed. A cell lays its children out
 * in a line (horizontal unless it sets its orientation).
 */
public class TabCell extends LinearLayout {

    public TabCell(Context context) {
        super(context);
    }

    public TabCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Public, so that a cell built in code can be finished by hand like an inflated one. */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    /** The cell's tab became the selected one while the tab view is visible. */
    public void onShow() {
    }

    /** The cell's tab was left, or the tab view went out of sight. */
    public void onHide() {
    }

    /** The tab view is destroyed; the cell releases what it holds. */
    public void onDestroy() {
    }
}
