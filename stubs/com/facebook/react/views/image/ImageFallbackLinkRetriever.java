// Stand-in for a member of the app's React Native fork (no release has it): gives the URL to load an image from
// when the local file named fileName is not there (set in com.facebook.react.util.Constants).
package com.facebook.react.views.image;

public interface ImageFallbackLinkRetriever {
    String getImageUrl(String fileName);
}
