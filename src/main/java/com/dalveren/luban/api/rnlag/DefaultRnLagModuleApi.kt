package com.dalveren.luban.api.rnlag

/** No-op fallback used while the module is not deployed. */
class DefaultRnLagModuleApi : RNLagModuleApi
