package com.dalveren.app.domain.interactor;

/**
 * The feed interactor of the user graph, which the React graph hands on (ReactComponentImpl.feedInteractor()).
 * No caller reads a member of it yet, so it holds nothing.
 */
public class FeedInteractor {
}
