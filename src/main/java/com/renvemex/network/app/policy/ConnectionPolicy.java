/*
 * Declares an interface with no methods.
 */
package com.renvemex.network.app.policy;

public interface ConnectionPolicy {
}
