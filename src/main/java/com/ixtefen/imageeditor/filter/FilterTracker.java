package com.ixtefen.imageeditor.filter;

import android.util.Pair;

import java.util.LinkedHashMap;

/**
 * Keeps track of the editor's filters by their type.
 */
public class FilterTracker {

    /**
     * Tracked filters by their type.
     */
    public LinkedHashMap<FilterType, EditableFilter> filtersByType;

    public EditableFilter pendingFilter;

    public EditableFilter lastFilter;

    public Pair<FilterType, EditableFilter> lastChange;

    public FilterTracker () {
        // Iteration follows the order in which types were first put; putting an existing type
        // again keeps its position.
        filtersByType = new LinkedHashMap<>();
    }

    /**
     * Remembers the filter as the last change, unless a filter of its
     * type is already tracked; null clears the last change.
     */
    public void recordFilter(EditableFilter filter) {
        if (filter == null) {
            lastChange = null;
            return;
        }
        // Even a different filter instance of an already tracked type leaves lastChange unchanged.
        if (filtersByType.containsKey(filter.getType()))
            return;
        lastChange = new Pair<>(filter.getType(), filter);
    }
}
