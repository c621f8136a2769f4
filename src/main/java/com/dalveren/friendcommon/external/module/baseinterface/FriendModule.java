package com.dalveren.friendcommon.external.module.baseinterface;

/**
 * The friend module of the user graph, which the React graph hands on (ReactComponentImpl.friendModule()).
 * No caller reads a member of it yet, so it holds nothing.
 */
public class FriendModule {
}
