package com.dalveren.app.ui.common;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.ixtefen.android.uikit.tab.TabView;
import com.dalveren.app.web.protocol.SearchConfig;
import com.dalveren.app.web.protocol.TabsConfig;

/**
 * A web page split into tabs: the tabs (name and url of each), their look (a TabsConfig, read from
 * the payload) and an optional button right of the tabs. Subclasses inflate the tab bar and bind
 * tabView and rightButton; the tab pages get this view as their listener.
 */
public class BaseTabView extends RelativeLayout implements TabView.TabChangeListener {

    public final JsonElement tabElement;
    public final JsonElement payloadElement;
    public final JsonElement buttonElement;
    public final SearchConfig searchConfig;
    public final int position;
    public final boolean shouldScroll;

    public TabView tabView;
    public ImageButton rightButton;
    public TabsAdapter tabsAdapter;
    public TabsConfig tabsConfig;

    /** Whether the shadow sits under the tab titles; without it, it sits at the top edge. */
    public boolean shadowEnabled = true;
    public final ShadowFrameLayout shadowFrame;
    public int selectedIndex;

    public BaseTabView(Context context, JsonElement tabElement, JsonElement payloadElement, JsonElement buttonElement,
                       SearchConfig searchConfig, int position, boolean shouldScroll) {
        super(context);
        this.tabElement = tabElement;
        this.payloadElement = payloadElement;
        this.buttonElement = buttonElement;
        this.searchConfig = searchConfig;
        this.position = position;
        this.shouldScroll = shouldScroll;
        if (payloadElement != null && payloadElement.isJsonObject()) {
            tabsConfig = new Gson().fromJson(payloadElement, TabsConfig.class);
        }
        shadowFrame = new ShadowFrameLayout(context);
        addView(shadowFrame, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The shadow is drawn over the inflated tab bar and pages, and takes no touches.
        shadowFrame.setClickable(false);
        bringChildToFront(shadowFrame);
        if (rightButton != null) {
            rightButton.setVisibility(buttonElement == null || buttonElement.isJsonNull() ? GONE : VISIBLE);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (shadowEnabled && tabView != null && shadowFrame.shadowTopOffset != tabView.headerFrame.getBottom()) {
            shadowFrame.setShadowTopOffset(tabView.headerFrame.getBottom());
        }
    }

    @Override
    public void onTabChanged(int oldIndex, int newIndex) {
        selectedIndex = newIndex;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
