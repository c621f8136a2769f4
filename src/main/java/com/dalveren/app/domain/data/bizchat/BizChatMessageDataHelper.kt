package com.dalveren.app.domain.data.bizchat

/**
 * The biz chat message helper the message page interactor is handed. The page reads its rows
 * through [BizChatMessageConverter] and calls no member of this helper, so it holds nothing.
 */
class BizChatMessageDataHelper
