package com.dalveren.luban.api.pageloading

/** No-op fallback used while the module is not deployed. */
class DefaultPageLoadingModuleApi : PageLoadingModuleApi
