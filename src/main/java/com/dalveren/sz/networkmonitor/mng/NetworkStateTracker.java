package com.dalveren.sz.networkmonitor.mng;

/**
 * The service's network-state holder. Nothing in the monitor reads it yet; the service only keeps
 * one.
 */
public class NetworkStateTracker {
}
