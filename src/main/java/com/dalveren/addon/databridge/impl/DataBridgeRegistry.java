package com.dalveren.addon.databridge.impl;

/**
 * The data bridge registry of the user graph, which the React graph hands on (ReactComponentImpl.dataBridgeRegistry()).
 * No caller reads a member of it yet, so it holds nothing.
 */
public class DataBridgeRegistry {
}
