package com.dalveren.shopeenetwork.okhttp

/** The name the network factory gives to [OkHttpCallFactory]. */
internal typealias RealHttpCallHandler = OkHttpCallFactory
