package com.dalveren.pluginaccount.network.http.data;

/**
 * The "data" of a username change answer; nothing in it is read.
 */
public final class ChangeUsernameResponseData {
}
