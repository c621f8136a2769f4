/*
 * Callback pair for the start and the end of a reclaim, each given the ExistingAccountPresenter
 * involved.
 */
package com.dalveren.app.ui.auth2.signup;

public interface ReclaimStateListener {
    void onReclaimStarted(ExistingAccountPresenter reclaimPresenter);
    void onReclaimFinished(ExistingAccountPresenter reclaimPresenter);
}
