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
        // The shadow sits below the tab strip, 4 standard units high.
        setShadowOffset(com.ixtefen.android.appkit.tools.helper.ScreenSize.mediumTextSize * 4);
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
