package com.ixtefen.android.appkit;

/**
 * Configuration that a preferences store of the app kit is built with (the third constructor
 * argument); the stores read none yet, and their factories pass null.
 */
public final class AppKitConfig {
}
