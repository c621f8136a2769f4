package com.dalveren.app.ui.follow.following;

/**
 * The following helper of the user graph, which the React graph hands on (ReactComponentImpl.followingHelper()).
 * No caller reads a member of it yet, so it holds nothing.
 */
public class FollowingHelper {
}
