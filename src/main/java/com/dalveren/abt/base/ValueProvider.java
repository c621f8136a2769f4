/*
 * Returns a value looked up by a string key, typed as the requested class.
 */
package com.dalveren.abt.base;

public interface ValueProvider {

    <T> T getValue(String instance, Class<T> classOfT);
}
