package com.dalveren.luban.api.memory

/** The memory usage monitor; it runs through its task and offers no calls. */
interface MemoryModuleApi
