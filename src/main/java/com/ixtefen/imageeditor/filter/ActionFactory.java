package com.ixtefen.imageeditor.filter;

/**
 * Makes the undoable action for a filter's current change.
 */
public interface ActionFactory {
    Action create();
}
