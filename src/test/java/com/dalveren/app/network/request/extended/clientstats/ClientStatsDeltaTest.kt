package com.dalveren.app.network.request.extended.clientstats

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ClientStatsDeltaTest {
    @Test
    fun a_stats_update_carries_only_what_changed_since_the_last_sync() {
        val synced = ClientStats(deviceId = "ZGV2aWNl", appVersion = 683, language = "es", carrier = "Claro")
        val now = synced.copy(language = "en", isUsingVpn = true, rnVersion = 5482)

        val update = now.toProtobuf(synced)

        assertEquals("en", update.language)
        assertEquals(true, update.is_using_vpn)
        assertEquals(5482, update.rn_version)
        // unchanged values stay off the wire, and the security fingerprint only goes with a full snapshot
        assertNull(update.deviceid)
        assertNull(update.appversion)
        assertNull(update.carrier)
        assertNull(update.security_device_fingerprint)
        assertEquals("Claro", now.toProtobuf().carrier)
    }
}
