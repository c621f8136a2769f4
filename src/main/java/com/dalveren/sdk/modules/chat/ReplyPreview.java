package com.dalveren.sdk.modules.chat;

/** What a reply shows of the message it answers: a line of text and an optional image. */
public class ReplyPreview {
    public final String text;
    public final String imageUrl;

    public ReplyPreview(String text, String imageUrl) {
        this.text = text;
        this.imageUrl = imageUrl;
    }
}
