package com.dalveren.react.sdk.bridge.protocol

import com.dalveren.navigator.Jsonable

/**
 * The parameters of the emulator detection bridge; it takes none.
 */
class Mmu1at0rDetectionRequest : Jsonable()
