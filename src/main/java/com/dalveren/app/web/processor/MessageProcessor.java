/*
 * Base type for handlers that act on one JSON notification payload.
 */
package com.dalveren.app.web.processor;

import com.google.gson.JsonElement;

public abstract class MessageProcessor {

    public abstract void handle(final JsonElement data);

}
