package com.dalveren.app.web.protocol;

/**
 * A page's request to go to an app path, for example "shop/123?tab=2".
 */
public class PathData {
    private String path;

    public String getPath() {
        return path;
    }
}
