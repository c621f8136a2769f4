package com.dalveren.app.web.protocol.notification

/** The web page's note that the user's address changed, handed on to the listeners as the payload. */
class UserLocationChangeMessage
