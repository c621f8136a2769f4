package com.dalveren.luban.api.rnlag

/** The React Native lag monitor; it runs through its task and offers no calls. */
interface RNLagModuleApi
