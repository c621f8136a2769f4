package com.dalveren.luban.api.devicelabel

/** No-op fallback used while the module is not deployed. */
class DefaultDeviceLabelModuleApi : DeviceLabelModuleApi
