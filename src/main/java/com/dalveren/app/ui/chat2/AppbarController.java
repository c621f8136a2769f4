/*
 * Switches an app bar's expanded, scrollable and visible states on or off.
 */
package com.dalveren.app.ui.chat2;

public interface AppbarController {
    void setAppbarExpanded(boolean b);

    void setAppbarScrollable(boolean b);

    void setAppbarVisible(boolean b);
}
