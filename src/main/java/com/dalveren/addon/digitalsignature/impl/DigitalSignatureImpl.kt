package com.dalveren.addon.digitalsignature.impl

import android.content.Context
import com.dalveren.addon.digitalsignature.DigitalSignatureProvider
import com.dalveren.sdk.spspdt.SPSSDK
import com.dalveren.sdk.spspdt.SPSType

/**
 * The digital signature add-on over the device security SDK (SPSSDK): available once the SDK is
 * initialised; the fingerprint, risk signals and soft token come from it.
 */
class DigitalSignatureImpl : DigitalSignatureProvider {
    override fun isAvailable(context: Context): Boolean = SPSSDK.getInstance().isInitialised

    override fun getDeviceFingerprint(context: Context): String? = SPSSDK.getInstance().getDeviceFingerPrint(context)

    @Suppress("DEPRECATION")
    override fun getRisk(): List<SPSType>? = SPSSDK.getInstance().risk

    override fun getSoftToken(uId: String): String? = SPSSDK.getInstance().getSoftToken(uId)

    override fun initSoftToken(sessionId: String): String? = SPSSDK.getInstance().softTokenInit(sessionId)

    override fun plantSeed(uId: String, sessionId: String, seed: String): Boolean =
        SPSSDK.getInstance().plantSeed(uId, sessionId, seed)
}
