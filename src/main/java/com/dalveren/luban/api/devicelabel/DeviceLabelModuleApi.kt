package com.dalveren.luban.api.devicelabel

/** The device label monitor; it runs through its task and offers no calls. */
interface DeviceLabelModuleApi
