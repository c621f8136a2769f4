package com.dalveren.app.ui.common;

/**
 * The tab indicator under the name the tab screens use; it draws like {@link TabIndicator}.
 */
public class TabIndicator2 extends TabIndicator {

    public TabIndicator2(int tabCount) {
        super(tabCount);
    }
}
