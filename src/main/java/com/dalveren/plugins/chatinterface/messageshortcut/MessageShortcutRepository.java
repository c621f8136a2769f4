/*
 * Declares two reads of shortcut phrases, the defaults and the recently used ones, and wraps each
 * result in Result2.
 */
package com.dalveren.plugins.chatinterface.messageshortcut;

import com.dalveren.plugins.chatinterface.Result2;

public interface MessageShortcutRepository {

    /**
     * 获取默认快捷短语
     */
    Result2<MessageShortcutData> getDefaultShortcuts();

    /**
     * 获取最近使用的快捷短语
     */
    Result2<MessageShortcutData> getRecentShortcuts();

}
