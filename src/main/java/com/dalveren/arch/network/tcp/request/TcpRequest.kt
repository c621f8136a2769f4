/*
 * Request base class that registers itself in a shared manager by id.
 */
package com.dalveren.arch.network.tcp.request

import com.dalveren.app.network.RequestId
import com.dalveren.arch.network.manager.TcpRequestManager

abstract class TcpRequest(val id: RequestId) {
    constructor() : this(RequestId())
    open fun register() {
        // Same id string overwrites an earlier entry.
        TcpRequestManager.getInstance().requests[id.valueString] = this
    }
}
