package com.dalveren.luban.api.pageloading

/** The page loading monitor; it runs through its task and offers no calls. */
interface PageLoadingModuleApi
