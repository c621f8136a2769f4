package com.dalveren.app.ui.subaccount.domain.interactor

/**
 * What the sub-account chat search looks for: the search tabs take the first two in order
 * (chats, messages); None searches both.
 */
enum class SearchFilter {
    Chats,
    Messages,
    None
}
