package com.dalveren.luban.api.thirdpartmemory

/** No-op fallback used while the module is not deployed. */
class DefaultThirdPartMemoryModuleApi : ThirdPartMemoryModuleApi
