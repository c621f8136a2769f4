package com.dalveren.app.sdk.modules;

/** The SDK's contact module, held by ContactPrefProvider; no caller reads a member of it yet. */
public class ContactModule {
}
