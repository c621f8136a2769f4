package com.dalveren.liveimsdk.custom.network;

/**
 * The envelope of a chatroom API response: code 0 means success and data holds the payload.
 */
public class ApiResponse<T> {

    public int code;

    public T data;
}
