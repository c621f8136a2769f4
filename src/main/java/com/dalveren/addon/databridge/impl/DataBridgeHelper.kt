package com.dalveren.addon.databridge.impl

/**
 * The app's data sources behind the data bridge: the readers that answer get calls and the stores
 * that answer post calls, each by the keys it has.
 */
class DataBridgeHelper(
    val readers: List<DataBridgeReader>,
    val stores: List<DataBridgeStore>
)
