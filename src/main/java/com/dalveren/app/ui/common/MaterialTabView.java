package com.dalveren.app.ui.common;

import android.content.Context;
import android.util.AttributeSet;

import com.dalveren.app.util.ValueProvider;
import com.ixtefen.android.uikit.tab.TabView;

/**
 * The app's tab strip: a TabView whose shadow, held by the page's ShadowFrameLayout, starts below
 * the tabs. The page's component injects the shadow layout.
 */
public class MaterialTabView extends TabView {

    public ShadowFrameLayout shadowFrameLayout;

    public MaterialTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((Component) ((ValueProvider<?>) context).get()).injectMaterialTabView(this);
    }

    /**
     * While the tab strip shows, the shadow starts where it ends, measured in the shadow layout; else at 0, as the
     * pages' code sets it: the home's notifications tab hides its strip while another tab is shown.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (shadowFrameLayout != null) {
            int[] strip = new int[2], shadow = new int[2];
            headerFrame.getLocationInWindow(strip);
            shadowFrameLayout.getLocationInWindow(shadow);
            setShadowOffset(headerFrame.isShown() ? strip[1] + headerFrame.getHeight() - shadow[1] : 0);
        }
    }

    public void setShadowOffset(int offset) {
        if (shadowFrameLayout != null) {
            shadowFrameLayout.setShadowTopOffset(offset);
        }
    }

    public interface Component {
        void injectMaterialTabView(MaterialTabView view);
    }
}
