package com.dalveren.app.ui.common;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.ixtefen.android.uikit.tab.cell.TabCell;
import com.dalveren.app.ui.webview.WebPageView;

/**
 * One page of a BaseTabView: the web page of the tab at position, loaded from its url (pageData).
 * A touch listener set by the tab adapter sees the touches before the page does.
 */
public class MusicListScrollListener extends TabCell {

    public final int position;
    public final String pageData;
    public final BaseTabView tabListener;
    public WebPageView webPageView;
    public View.OnTouchListener interceptTouchListener;

    public MusicListScrollListener(Context context, int position, String pageData, BaseTabView tabListener) {
        super(context);
        this.position = position;
        this.pageData = pageData;
        this.tabListener = tabListener;
    }

    public void setOnInterceptTouchListener(View.OnTouchListener listener) {
        this.interceptTouchListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (interceptTouchListener != null && interceptTouchListener.onTouch(this, event)) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }
}
