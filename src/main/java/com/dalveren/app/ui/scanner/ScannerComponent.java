/*
 * Injection contract that adds the scanner activity and scanner view to ActivityComponent.
 */
package com.dalveren.app.ui.scanner;

import com.dalveren.app.activity.ActivityComponent;

public interface ScannerComponent extends ActivityComponent {
    void injectActivity(ScannerActivityBase scannerActivityBase);

    void injectView(ScannerView scannerView);
}
