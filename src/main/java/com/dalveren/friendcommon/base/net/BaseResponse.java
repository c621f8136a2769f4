package com.dalveren.friendcommon.base.net;

/**
 * The friend APIs' reply envelope: the app's error code and message, with isSuccess.
 */
public class BaseResponse extends com.dalveren.app.network.http.data.BaseResponse {
}
