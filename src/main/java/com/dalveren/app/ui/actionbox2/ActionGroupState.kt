package com.dalveren.app.ui.actionbox2

import com.dalveren.app.data.viewmodel.ActionContentInfo

/**
 * Whether a group of the action box list is expanded (its actions all shown) or collapsed to its
 * newest action; contents holds the group's actions.
 */
class ActionGroupState {
    var isExpanded: Boolean = false
    var contents: List<ActionContentInfo>? = null
}
