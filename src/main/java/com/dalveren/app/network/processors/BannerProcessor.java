package com.dalveren.app.network.processors;

/**
 * The banner processor. Only its Handler, which the user graph builds and the React graph hands on
 * (ReactComponentImpl.bannerHandler()), is used yet.
 */
public class BannerProcessor {

    /** Handles what the banner processor receives. No caller reads a member of it yet, so it holds nothing. */
    public static class Handler {
    }
}
