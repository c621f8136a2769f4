package com.dalveren.app.instagram;

/**
 * The module of the Instagram auth graph. It binds nothing of its own: InstagramAuthComponent takes
 * every object from the activity holder and the user component.
 */
public final class InstagramAuthModule {
}
