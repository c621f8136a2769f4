/*
 * Lists share channels, each with the string value that identifies it.
 */
package com.dalveren.sz.sharedcomponent;

public enum ShareChannel {
    Feeds("feeds", ""),
    Rating("rating", ""),
    Video("luckyVideo", ""),
    Friends("friends", "");

    public String value;

    ShareChannel(String value, String subValue) {
        this.value = value;
    }
}
