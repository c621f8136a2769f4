package com.dalveren.friends.external.impl

import com.dalveren.friendcommon.external.open_api.FriendRelationOpenApi

/** The FriendRelationOpenApi registered with the service router; the API has no members yet. */
class FriendRelationOpenImpl : FriendRelationOpenApi
