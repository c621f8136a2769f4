package com.ixtefen.android.appkit;

/**
 * Options that a preferences store of the app kit is built with (the second constructor
 * argument); the stores read none yet, and their factories pass null.
 */
public final class AppKitOptions {
}
