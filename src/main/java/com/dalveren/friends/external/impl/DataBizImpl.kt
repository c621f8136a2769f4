package com.dalveren.friends.external.impl

import com.dalveren.friendcommon.external.decouple_api.FriendDataApi

/** The FriendDataApi registered with the service router; the API has no members yet. */
class DataBizImpl : FriendDataApi
