package com.dalveren.app.util.tcp;

/**
 * The tcp manager of the user graph, which the React graph hands on (ReactComponentImpl.tcpManager()).
 * No caller reads a member of it yet, so it holds nothing.
 */
public class TcpManager {
}
