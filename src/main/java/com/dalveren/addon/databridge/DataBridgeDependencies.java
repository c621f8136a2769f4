package com.dalveren.addon.databridge;

/**
 * What the user graph hands the data bridge add-on to build its factory from
 * (UserComponent.getDataBridgeDependencies()): the host's data bridge provider.
 */
public class DataBridgeDependencies {

    public final DataBridgeProvider provider;

    public DataBridgeDependencies(DataBridgeProvider provider) {
        this.provider = provider;
    }
}
