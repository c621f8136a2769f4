package com.dalveren.sz.mediasdk.ui.view.edit;

/**
 * Holds an instance of {@link com.dalveren.sz.mediasdk.ui.view.edit.EditLayer}
 */
public class EditLayerHolder {
    /**
     * Public and mutable; null until assigned.
     */
    public EditLayer editLayer;
}
