/*
 * Receives the index of the tab to record as the current one.
 */
package com.dalveren.app.ui.chat2;

public interface ChatTabListener {

    void setTabIndex(int page);

}
