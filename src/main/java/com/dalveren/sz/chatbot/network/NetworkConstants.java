/*
 * Holds one process-wide, mutable base URL that stays null until some code assigns it.
 */
package com.dalveren.sz.chatbot.network;

public class NetworkConstants {
    public static String baseUrl;
}
