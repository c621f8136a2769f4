package com.dalveren.android.spear;

/**
 * Thrown by ModuleApiRegistry.addFactories when a factory equal to one already in the list is
 * added again.
 */
public class DuplicateFactoryException extends Exception {

    public DuplicateFactoryException(String message) {
        super(message);
    }
}
