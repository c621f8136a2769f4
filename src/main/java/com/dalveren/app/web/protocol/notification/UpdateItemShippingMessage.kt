package com.dalveren.app.web.protocol.notification

/** The web page's note of an item's shipping update, handed on to the listeners as the payload. */
class UpdateItemShippingMessage
