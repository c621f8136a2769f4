package com.dalveren.sz.bizcommon.rn.intersection.view;

/** A React tag that has no native view (yet, or any more). */
public class ViewNotFoundException extends Exception {
    public ViewNotFoundException(String message) {
        super(message);
    }
}
