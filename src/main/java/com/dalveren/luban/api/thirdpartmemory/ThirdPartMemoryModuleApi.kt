package com.dalveren.luban.api.thirdpartmemory

/** The third party memory monitor; it runs through its task and offers no calls. */
interface ThirdPartMemoryModuleApi
