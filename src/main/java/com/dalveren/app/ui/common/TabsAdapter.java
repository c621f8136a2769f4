/*
 * Supplies a tab strip with one title header and one web page for each entry of a JSON array whose
 * objects carry name and url. Pages are made on first request, inflated, cached by position and
 * reused. Headers are built anew on each call, each taking an equal share of the screen width.
 * Touch listeners on pages and headers flip the swiping and tapped flags for other code to read.
 * getPage looks up a cached page, mirroring the position for RTL layouts.
 */
package com.dalveren.app.ui.common;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.ixtefen.android.appkit.tools.helper.ScreenSize;
import com.google.gson.JsonElement;
import com.dalveren.app.ui.order.TabTitleView;
import com.dalveren.app.util.RtlUtils;
import com.dalveren.app.web.protocol.TabsConfig;

import java.util.Hashtable;

public class TabsAdapter extends com.ixtefen.android.uikit.tab.TabAdapter implements com.ixtefen.android.uikit.tab.TabView.TabPageProvider {

    /**
     * Keyed by the position passed to getContentView; nothing here removes entries, so each page
     * lives as long as the adapter.
     */
    public Hashtable<Integer, MusicListScrollListener> pageCache = new Hashtable<Integer, MusicListScrollListener>();

    public com.google.gson.JsonArray tabsData;
    public BaseTabView tabListener;

    public boolean swiping = false;

    public boolean tapped = false;

    public final TabsConfig tabsConfig;

    public TabsAdapter(JsonElement tabs, BaseTabView tabListener, TabsConfig tabsConfig) {
        tabsData = tabs.getAsJsonArray();
        this.tabListener = tabListener;
        this.tabsConfig = tabsConfig;
    }

    @Override
    public int getCount() {
        return tabsData.size();
    }

    @Override
    public com.ixtefen.android.uikit.tab.cell.TabCell getContentView(Context context, int position) {
        MusicListScrollListener page = pageCache.get(position);
        if (page == null) {
            String url = tabsData.get(position).getAsJsonObject().get("url").getAsString();
            page = new WebPageTabView(context, position, url, tabListener);
            // onFinishInflate is called by hand because the page is built in code, not from XML,
            // and that call inflates its content.
            page.onFinishInflate();
            ((WebPageTabView) page).setOnInterceptTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A move inside a page sets tapped and clears swiping; returning false leaves
                    // the event to the page.
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        swiping = false;
                        tapped = true;
                    }
                    return false;
                }
            });
            pageCache.put(position, page);
        }
        return page;
    }

    @Override
    public com.ixtefen.android.uikit.tab.cell.TabCell getHeaderView(Context context, int position) {
        int width = AppKitTools.getScreenWidth();
        int buttonWidth = ScreenSize.dp(49);
        // The visible action button takes part of the tab bar width
        ImageButton actionButton = tabListener.rightButton;
        int barWidth = actionButton == null || actionButton.getVisibility() != View.VISIBLE ? 0 : buttonWidth;

        // Each tab gets an equal share of the width left after the action button: 1080 px with a
        // 147 px button and 3 tabs gives (1080 - 147) / 3 = 311 px.
        int tabWidth = (width - barWidth) / this.getCount();
        TabTitleView indicator = new TabTitleView(context);

        indicator.setMinimumWidth(tabWidth);

        if (tabsConfig != null) {
            indicator.setBackgroundColor(tabsConfig.getBarColor());
            indicator.setSelectedColor(tabsConfig.getActiveColor());
            indicator.setDeselectedColor(tabsConfig.getTextColor());
            indicator.setSelectedTextSize(tabsConfig.getTextSizeActive());
            indicator.setDeselectedTextSize(tabsConfig.getTextSize());
        }

        // The minimum width is also pushed down to the first child and to its first child, so the
        // inner views stretch to the tab width.
        indicator.getChildAt(0).setMinimumWidth(tabWidth);
        ((ViewGroup) indicator.getChildAt(0)).getChildAt(0).setMinimumWidth(tabWidth);
        String title = tabsData.get(position).getAsJsonObject().get("name").getAsString();
        indicator.setTitle(title);
        indicator.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Lifting a finger on a header sets swiping and clears tapped; returning false
                // lets the tab view still handle the tap.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    swiping = true;
                    tapped = false;
                }
                return false;
            }
        });
        return indicator;
    }

    @Override
    public View getExtraView(Context context) {
        return null;
    }

    @Override
    public LinearLayout.LayoutParams createTabLayoutParams(Context context, int position) {
        return new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    public MusicListScrollListener getPage(int position) {
        // Tabs are laid out in reverse order for right-to-left layouts
        if (RtlUtils.isRightToLeft) {
            // With 3 tabs, position 0 maps to cache key 2 and 2 maps to 0; a page not yet created
            // gives null.
            position = this.getCount() - position - 1;
        }
        return pageCache.get(position);
    }
}
