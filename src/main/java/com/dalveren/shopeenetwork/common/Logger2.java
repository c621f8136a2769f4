/*
 * Logging contract with debug, info and error methods; defaultLevel always starts at 0.
 */
package com.dalveren.shopeenetwork.common;

public interface Logger2 {

    int defaultLevel = initDefaultLevel();

    static int initDefaultLevel() {
        return 0;
    }

    void debug(String message);

    void info(String message);

    void error(String message);
}
