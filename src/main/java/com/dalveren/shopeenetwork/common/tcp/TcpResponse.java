/*
 * TCP outcome holding an error and a response packet next to the success flag.
 */
package com.dalveren.shopeenetwork.common.tcp;

import com.dalveren.shopeenetwork.common.Outcome;

public final class TcpResponse extends Outcome {
    public final TcpError error;
    public final ShopeeNetworkPacket packet;

    public TcpResponse(TcpError error, ShopeeNetworkPacket responsePacket, boolean success) {
        super(success);
        this.error = error;
        this.packet = responsePacket;
    }

    @Override
    public String toString() {
        ShopeeNetworkPacket packet = this.packet;
        // The packet appears first through its toString and then through describe, and a null
        // packet shows as null in both places.
        return "TcpResponse(error=" + error + ", packet="+ packet + ", packet=" + (packet !=null ? packet.describe() : null) + ')';

    }
}
