package com.dalveren.app.ui.base;

/**
 * Holds the view supplier type under the name some lists' headers use.
 */
public interface ViewProvider {

    /** Supplies an adapter's header or footer view, as {@link HeaderFooterAdapter2.ViewSupplier}. */
    interface ViewSupplier extends HeaderFooterAdapter2.ViewSupplier {
    }
}
