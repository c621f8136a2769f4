package com.dalveren.addon.databridge.impl;

import com.dalveren.addon.databridge.DataBridgeDependencies;
import com.dalveren.addon.databridge.DataBridgeFactory;

/**
 * The data bridge add-on's factory as the user graph builds it (DataBridgeProvider): the host's
 * data bridge provider taken from the graph's dependencies.
 */
public class DataBridgeFactoryImpl extends DataBridgeFactory {

    public DataBridgeFactoryImpl(DataBridgeDependencies dependencies) {
        super(dependencies.provider);
    }
}
