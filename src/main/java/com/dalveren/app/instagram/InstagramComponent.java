/*
 * Activity component that can also inject the Instagram auth page and the client of the Instagram
 * web layout.
 */
package com.dalveren.app.instagram;

import com.dalveren.app.activity.ActivityComponent;

public interface InstagramComponent extends ActivityComponent {

    void injectInstagramAuthPage(InstagramAuthBaseActivity instagramAuthBaseActivity);

    void injectInstagramWebView(InstagramWebLayout instagramWebLayout);

}
