package com.dalveren.filepreview

import com.dalveren.luban.api.custom.CustomModuleApi

/*
 * The SDK's own data-rate reports, each sent through [CustomModuleApi.reportDataRate]. Each report
 * fills its own slots of the 16-value event and leaves the others false or 0, so the reports are
 * told apart by which slots are set.
 */

/** The launch report's init log: slots 0 and 1. */
fun CustomModuleApi.reportApmInitLog(isInitDone: Boolean, isRetry: Boolean) =
    reportDataRateWithDefaults(needExtraData = isInitDone, hasSelfie = isRetry)

/** A foreground session: slot 4, and slot 15 instead of the launch tracking flag. */
fun CustomModuleApi.reportSession(isForeground: Boolean, isSessionStart: Boolean) =
    reportDataRateWithDefaults(isDetectFaceHit = isForeground, nonFraudSelfieT2 = isSessionStart)

/** A crash whose log is fetched whatever the sampling: slots 2 and 3. */
fun CustomModuleApi.forceRetrieveLog(isOOM: Boolean, sampleRate: Int) =
    reportDataRateWithDefaults(hasIdCard = isOOM, selfieApiCoolDownTime = sampleRate)

/** A process killed by a crash: slots 5, 6 and 7. */
fun CustomModuleApi.reportKillInfo(killProcess: Boolean, sourceType: Int, isOomInfo: Boolean) =
    reportDataRateWithDefaults(
        hasMockSelfie = killProcess,
        mockSelfieCoolDownTime = sourceType,
        isDetectMockFaceHit = isOomInfo
    )

/** The IO monitor's settings: slots 9 and 10. */
fun CustomModuleApi.configureMonitor(enableIOInvalidCheck: Boolean, ioHookSampleRate: Int) =
    reportDataRateWithDefaults(hasReadIdCard = enableIOInvalidCheck, readIdCardCooldownTime = ioHookSampleRate)

/** A sampled block whose custom data is collected: slots 11 and 12. */
fun CustomModuleApi.collectCustomData(sampleReport: Boolean, samplePercent: Int) =
    reportDataRateWithDefaults(hasFaceLiveness = sampleReport, faceLivenessCooldownTime = samplePercent)
