package com.ixtefen.oktcp;

/**
 * A request handed to the client; PendingRequest is the one kind.
 */
public interface RequestHandle {
}
