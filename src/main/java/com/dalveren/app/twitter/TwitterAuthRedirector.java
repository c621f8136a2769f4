package com.dalveren.app.twitter;

/**
 * The Twitter sign-in's hop to its auth page. TwitterAuthManager holds one but opens
 * TwitterAuthPage_ itself, so no member of it is called.
 */
public final class TwitterAuthRedirector {
}
