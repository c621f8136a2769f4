package com.dalveren.app.web.protocol;

/**
 * A page's request to play a YouTube video: its id, and whether it opens in the YouTube app or
 * browser (openExternalLink) instead of the in-app player.
 */
public class OpenYoutubeVideoMessage {
    public String videoID;
    public boolean openExternalLink;
}
