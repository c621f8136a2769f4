package com.dalveren.addon.databridge;

/**
 * What the host hands the data bridge add-on: its provider.
 */
public class DataBridgeFactory {

    public final DataBridgeProvider provider;

    public DataBridgeFactory(DataBridgeProvider provider) {
        this.provider = provider;
    }
}
