package com.dalveren.luban.api.network

/** The no-op network API that the app falls back to before the SDK is deployed. */
class EmptyNetworkModuleApi @JvmOverloads constructor(userNeedReportHttp: Boolean = false, mask: Int = 0) :
    DefaultNetworkModuleApi(userNeedReportHttp, mask)
