/*
 * Joins the inject contracts of the chat-setting screens into one interface, so a single object
 * can fill the fields of the tab view, chat setting, auto-reply, shortcut list and shortcut edit
 * views.
 */
package com.dalveren.android.pluginchat.dagger.chatsetting;

import com.dalveren.android.pluginchat.ui.common.MaterialTabView;
import com.dalveren.android.pluginchat.ui.setting.chatSetting.ChatSettingView;
import com.dalveren.android.pluginchat.ui.setting.messageshortcut.MessageShortcutEditView;
import com.dalveren.android.pluginchat.ui.setting.messageshortcut.MessageShortcutsView;
import com.dalveren.android.pluginchat.ui.setting.shopSetting.SetAutoReplyView;

public interface ChatSettingComponent extends MaterialTabView.Injector, ChatSettingView.ChatSettingInjector,
                                              SetAutoReplyView.Injector, MessageShortcutsView.ViewInjector, MessageShortcutEditView.ViewComponent {
}
