package com.dalveren.app.domain.interactor;

/**
 * The follow interactor of the user graph, which the React graph hands on (ReactComponentImpl.followInteractor()).
 * No caller reads a member of it yet, so it holds nothing.
 */
public class FollowInteractor {
}
