package com.dalveren.app.apprl.routes;

/**
 * The route of the "Web" group: http(s) links, which ParsedRoute keeps whole, open in the web page
 * activity just as WebPageRoute opens them for the native group.
 */
public class WebRoute extends WebPageRoute {
}
