/*
 * Lifecycle contract with attach, detach and destroy callbacks.
 */
package com.dalveren.app.ui.base;

public interface DestroyableController {

    void onAttach();

    void onDetach();

    void onDestroy();
}
