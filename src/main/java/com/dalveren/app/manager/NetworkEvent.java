/*
 * Bus event that carries the given data and is tagged with a RequestId built from the request id
 * string.
 */
package com.dalveren.app.manager;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.dalveren.app.network.RequestId;

public class NetworkEvent extends BusEvent {
    public RequestId network;

    public NetworkEvent(String requestId, Object data) {
        super(data);
        this.network = new RequestId(requestId);
    }
}
