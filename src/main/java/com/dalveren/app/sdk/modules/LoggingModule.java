package com.dalveren.app.sdk.modules;

/** Registered in the SDK module set; no SDK library reads it yet. */
public class LoggingModule {
}
