/*
 * Callback contract whose two methods each receive a page name, for foreground and background
 * transitions.
 */
package com.dalveren.luban.common.foreground;

public interface ForegroundListener {

    void onEnterForeground(String pageName);

    void onEnterBackground(String pageName);
}
