package com.dalveren.sz.loguploader.net;

/**
 * A request for the log config list of the current user (uid and bundle id come from
 * UploaderGlobals).
 */
public class LogConfigRequest {
}
