package com.dalveren.android.pluginchat.ui.setting.messageshortcut

import com.dalveren.android.pluginchat.ui.common.ActionBarView

/**
 * The drop-down listener of the shortcut edit screen: it hands ActionDropDownListener the edit
 * view whose entries (back to home, delete) were picked.
 */
class EditItemListener(val editView: MessageShortcutEditView) : ActionBarView.DropDownItemClickListener
