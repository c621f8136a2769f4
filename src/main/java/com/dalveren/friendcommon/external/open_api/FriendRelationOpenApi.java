package com.dalveren.friendcommon.external.open_api;

/**
 * The friend-relation service offered to other modules through the service router. No module
 * calls a member of it yet.
 */
public interface FriendRelationOpenApi {
}
