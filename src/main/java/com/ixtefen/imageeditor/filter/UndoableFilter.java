package com.ixtefen.imageeditor.filter;

import com.ixtefen.imageeditor.ImageEditor;
import com.ixtefen.imageeditor.undo.UndoManager;

/**
 * Base for filters whose state changes are passed on to the editor.
 */
abstract public class UndoableFilter extends EditableFilter {

    /**
     * Runs applyFilters and then requestRender, leaving both currentState and baseState as they
     * are.
     */
    public UndoableFilter(ImageEditor editor, UndoManager undoManager) {
        super(editor, undoManager);
    }

    @Override
    public void reset() {
        editor.applyFilters();
        editor.requestRender();
    }

    /**
     * Sets the base state to the current state, and reports this
     * filter to the editor.
     */
    @Override
    public void commit() {
        baseState = currentState;
        // The filter is tracked before applyFilters runs, so the filter is already tracked when
        // the filters are applied.
        editor.trackFilter(this);
        editor.applyFilters();
        editor.requestRender();
    }

    @Override
    public void setCurrent(FilterParams state) {
        // Unlike commit, this only requests a render and does not call applyFilters.
        currentState = state;
        editor.trackFilter(this);
        editor.requestRender();
    }

    @Override
    public void setBase(FilterParams state) {
        baseState = state;
        editor.updateBaseFilter(this);
    }
}
