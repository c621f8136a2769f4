package com.dalveren.serverstandin;

/**
 * A plain stand-in for the ads service (part of {@link ServerStandIn}): it takes the native home's ads events
 * (api/v4/ads/event, AdsApi: a banner's impression or click as the app's positional JSON array), names each in the log
 * and answers success, which is all the app reads of the answer.
 */
final class AdsDesk {

    AdsDesk(ServerStandIn server) {
        server.http.put("api/v4/ads/event", (body, x) -> {
            server.log.println("stand-in: ads event " + body.get("events"));
            return AccountDesk.answer(0, null);
        });
    }
}
