package com.dalveren.arch.network

import com.squareup.wire.Wire

/** The Wire instance the network layer parses protocol messages with. */
@JvmField
val WIRE = Wire()
