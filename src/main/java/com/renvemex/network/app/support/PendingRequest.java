package com.renvemex.network.app.support;

/**
 * A request sent and not yet answered, kept in DataHandler.pending under its sequence number.
 */
public class PendingRequest {
}
