package com.dalveren.shopeexlog.config;

/**
 * Handed to the XlogConfig constructor; the settings themselves are the config's public fields.
 */
public class XlogConfigBuilder {
}
