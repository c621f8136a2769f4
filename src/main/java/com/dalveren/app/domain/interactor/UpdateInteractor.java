package com.dalveren.app.domain.interactor;

/**
 * The update interactor of the user graph, which the React graph hands on (ReactComponentImpl.updateInteractor()).
 * No caller reads a member of it yet, so it holds nothing.
 */
public class UpdateInteractor {
}
