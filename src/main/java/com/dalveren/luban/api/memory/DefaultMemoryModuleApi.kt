package com.dalveren.luban.api.memory

/** No-op fallback used while the module is not deployed. */
class DefaultMemoryModuleApi : MemoryModuleApi
