package com.dalveren.web.sdk.bridge.internal;

/**
 * Answers one bridge call: the response goes back to the page under the call's response id.
 */
public class WebPromise<T> {
    public final String responseId;
    public final EventEmitter emitter;

    public WebPromise(String responseId, EventEmitter emitter) {
        this.responseId = responseId;
        this.emitter = emitter;
    }

    public void resolve(T response) {
        emitter.respond(responseId, response);
    }
}
