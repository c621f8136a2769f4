package com.ixtefen.imageeditor.filter;

import java.util.HashMap;

/**
 * Parameters of a filter, stored by key.
 */
public class FilterParams {
    public HashMap<String, Object> params = new HashMap<>();

    public FilterParams () {
    }

    public FilterParams (FilterParams state) {
        // A null state throws NullPointerException.
        params = new HashMap<>(state.params);
    }
}
