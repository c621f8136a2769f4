package com.dalveren.app.ui.scanner;

/**
 * Marker argument of ScannerComponentImpl's constructor, as a generated component's builder hands
 * itself in; ScannerActivityBase builds the component directly and passes null.
 */
public final class ScannerComponentBuilder {
    private ScannerComponentBuilder() {
    }
}
