package com.dalveren.sz.mediasdk.widget.tab;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the tabs out in a row and keeps the selected one (selectedIndex) in the middle. After a
 * layout with a new selectedIndex, and on a tap, the selection goes to selectHandler.
 */
public class CenterTabLayoutManager extends LinearLayoutManager {

    public int selectedIndex;
    public OnTabSelectListener selectHandler;
    private int appliedIndex = RecyclerView.NO_POSITION;

    public CenterTabLayoutManager() {
        super(null, HORIZONTAL, false);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (selectedIndex != appliedIndex && selectedIndex >= 0 && selectedIndex < getItemCount()) {
            final int index = selectedIndex;
            appliedIndex = index;
            // Scrolling is not allowed inside a layout pass, so the selection runs right after it.
            postOnAnimation(new Runnable() {
                @Override
                public void run() {
                    selectTab(index, false);
                }
            });
        }
    }

    /** Centers the tab at position and hands it to selectHandler. */
    public void selectTab(int position, boolean click) {
        selectedIndex = position;
        appliedIndex = position;
        View view = findViewByPosition(position);
        int childWidth = view == null ? 0 : view.getWidth();
        // The list is padded by half its width on each side, drawn into, so that the first and
        // the last tab can also reach the middle.
        if (view != null) {
            RecyclerView list = (RecyclerView) view.getParent();
            list.setClipToPadding(false);
            list.setPadding(getWidth() / 2, 0, getWidth() / 2, 0);
        }
        scrollToPositionWithOffset(position, -childWidth / 2);
        if (selectHandler != null) {
            selectHandler.onTabSelected(position, false, click);
        }
    }
}
