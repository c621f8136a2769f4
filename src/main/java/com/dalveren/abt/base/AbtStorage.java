/*
 * Answers, for an experiment name and value, whether it is enabled and which variant applies.
 */
package com.dalveren.abt.base;

public interface AbtStorage {

    boolean isEnabled(String expName, String expValue);

    String getVariant(String expName, String expValue);
}
