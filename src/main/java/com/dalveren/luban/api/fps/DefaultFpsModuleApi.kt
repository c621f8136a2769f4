package com.dalveren.luban.api.fps

/** No-op fallback used while the module is not deployed. */
class DefaultFpsModuleApi : FpsModuleApi
