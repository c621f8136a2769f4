package com.ixtefen.imageeditor.filter;

/**
 * One undoable edit of a filter, recorded in the undo history when applied.
 */
public interface Action {
    void apply();
}
