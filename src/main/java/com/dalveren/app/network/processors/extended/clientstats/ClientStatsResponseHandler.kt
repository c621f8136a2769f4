/*
 * Parses a ClientStatsResponse and, on handling, writes its client id into the DeviceStore reached
 * through a ClientStatsHolder from the app session. A non-blank id is also set as an SPC_CLIENTID
 * cookie for CONST.DOMAIN, and the id is logged at the end.
 */
package com.dalveren.app.network.processors.extended.clientstats

import android.util.Pair
import com.ixtefen.android.appkit.logging.Logger
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.network.NetworkProvider
import com.dalveren.app.network.processors.extended.ExtendedProcessor2
import com.dalveren.app.util.CONST
import com.dalveren.cookiesmanager.CookieFacade
import com.dalveren.protocol.action.ClientStatsResponse
import com.squareup.wire.Message
import java.io.IOException

class ClientStatsResponseHandler: ExtendedProcessor2<ClientStatsResponse> {

    override fun getCommandId2(): Int {
        return 3
    }

    @Throws(IOException::class)
    override fun parseResponse(bytes: ByteArray?): Pair<String, ClientStatsResponse> {
        val resp = NetworkProvider.wire.parseFrom(
            bytes, 0, bytes?.size ?: 0,
            ClientStatsResponse::class.java
        )
        return Pair(resp.requestid, resp)
    }

    override fun getProcessType(): Int {
        return 2
    }

    override fun handleResponse(id: String?, obj: Message?) {
        // A null message ends handling, so nothing is stored or logged.
        val pb = obj as ClientStatsResponse? ?: return
        val holder = ShopeeApplication.get().appSession.createClientStatsHolder()

        val clientId = pb.clientid
        // The id is stored even when it is null or blank, so such a response overwrites any
        // previous value.
        holder.store.clientIdPref.set(clientId)
        if (!clientId.isNullOrBlank()) {
            // A failure while setting the cookie is only logged, so the final log line still runs.
            try {
                CookieFacade.setCookie(CONST.DOMAIN, "SPC_CLIENTID=$clientId")
            } catch (e: Exception) {
                Logger.logException(e)
            }
        }
        Logger.log("CMD_CLIENT_STATS : response clientId = %s", clientId)
    }

    /**
     * Wraps the DeviceStore that the handler writes the client id into.
     */
    class ClientStatsHolder(val store: DeviceStore)
}
