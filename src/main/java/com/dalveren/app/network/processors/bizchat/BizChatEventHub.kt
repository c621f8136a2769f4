/*
 * Wraps an app EventBus and defines a conversation and biz id result.
 */
package com.dalveren.app.network.processors.bizchat

import com.dalveren.app.util.EventBus

class BizChatEventHub(val eventBus: EventBus) {

    data class Result(val convId: Long, val bizId: Int)
}
