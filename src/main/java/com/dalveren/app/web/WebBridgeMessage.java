package com.dalveren.app.web;

/** A page's call over the web bridge, answered under its callback id. */
public class WebBridgeMessage {
    public String callbackId;
}
