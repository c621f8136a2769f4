package com.dalveren.sz.log;

/**
 * Optional observer handed to a LogFileConfig.
 */
public interface LogFileListener {
}
