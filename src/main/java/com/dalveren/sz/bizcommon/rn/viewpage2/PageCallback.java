/*
 * Receives page selection, scroll progress and scroll-state changes, each with the RecyclerView
 * that shows the pages.
 */
package com.dalveren.sz.bizcommon.rn.viewpage2;

import androidx.recyclerview.widget.RecyclerView;

public interface PageCallback {
    void onPageSelected(int position, RecyclerView recyclerView);
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels, RecyclerView recyclerView);
    void onPageScrollStateChanged(int state, RecyclerView recyclerView);
}
