package com.dalveren.app.network.request.login

import android.util.Base64
import com.dalveren.app.data.store.DeviceStore

/**
 * The device's security fingerprint as the login messages carry it: the stored Base64 text,
 * decoded. No fingerprint yet gives an empty array.
 */
val DeviceStore.fingerprintBytes: ByteArray
    get() {
        val fingerprint = getFingerprint()
        return if (fingerprint.isNullOrEmpty()) ByteArray(0) else Base64.decode(fingerprint, Base64.DEFAULT)
    }
