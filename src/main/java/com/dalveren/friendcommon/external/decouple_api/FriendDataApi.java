package com.dalveren.friendcommon.external.decouple_api;

/**
 * The friends' data service registered with the service router. No module calls a member of it
 * yet.
 */
public interface FriendDataApi {
}
