/*
 * Parses a route URL in the constructor into a type, a path and a JSON map of query parameters.
 * http and https URLs become web-view routes whose path is the full URL. Other URLs take their
 * type from the first path segment when there are at least two segments, and that segment is then
 * dropped from the path. A query name may end in a two-character type suffix, which decides how
 * parseQuery converts its value.
 */
package com.dalveren.navigator.routing;

import android.net.Uri;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Set;

public class ParsedRoute {
    /**
     * route type
     */
    public static final int ROUTE_TYPE_NATIVE = 0;
    public static final int ROUTE_TYPE_RN = 1;
    public static final int ROUTE_TYPE_WEBVIEW = 3;
    public static final int ROUTE_TYPE_INVALID = -1;

    public String url;

    public String path;
    public JsonObject params;
    public int type;
    public boolean valid;

    public ParsedRoute(String url) {
        this.url = url;
        try {
            Uri uri = Uri.parse(url);
            // Web URLs return early without parsing the query, so params stays empty and path
            // holds the whole URL.
            if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                this.type = ROUTE_TYPE_WEBVIEW;
                this.params = new JsonObject();
                this.path = this.url;
                this.valid = true;
                return;
            }
            type = ROUTE_TYPE_INVALID;
            List<String> paths = uri.getPathSegments();
            if (paths.size() >= 2) {
                String pathType = paths.get(0);
                if ("native".equals(pathType) || "n".equals(pathType)) {
                    type = ROUTE_TYPE_NATIVE;
                } else if ("react-native".equals(pathType) || "rn".equals(pathType)) {
                    type = ROUTE_TYPE_RN;
                }
            }
            int routeBeginAt;
            if (type == ROUTE_TYPE_INVALID) routeBeginAt = 0;
            else routeBeginAt = 1;
            StringBuilder path = new StringBuilder();
            for (int i = routeBeginAt; i < paths.size(); i++) {
                path.append(paths.get(i));
                if (i < paths.size() - 1) {
                    path.append("/");
                }
            }
            this.path = path.toString();
            this.params = parseQuery(uri);
            // Here valid only means parsing did not throw; isValid also rejects the invalid type.
            valid = true;
        } catch (Exception e) {
            // Any exception during parsing leaves valid false, and path or params may then stay
            // null.
            valid = false;
        }
    }

    public String getPath() {
        return path;
    }

    /**
     * True only when parsing succeeded and the type is native, RN or web-view.
     */
    public boolean isValid() {
        return valid && type != ROUTE_TYPE_INVALID;
    }

    //<editor-fold desc="Utility Methods">
    public final JsonObject parseQuery(Uri url) {
        JsonObject params = new JsonObject();
        Set<String> queryParams = url.getQueryParameterNames();
        if (queryParams != null) {
            for (String param : queryParams) {
                final String value = url.getQueryParameter(param);
                boolean processed = false;

                // A suffix needs at least one key character before it, so "a.i" qualifies but ".i"
                // is stored under its raw name.
                if (param.length() > 2) {
                    String type = param.substring(param.length() - 2);
                    String key = param.substring(0, param.length() - 2);
                    // Any two-character ending that starts with a dot is handled; for example,
                    // "count.i=7" stores integer 7 under "count", and "age.x=3" falls to the
                    // default branch and stores the string "3" under "age".
                    if (type.startsWith(".")) {
                        // If a conversion throws (for example "n.d=abc", or ".i" with text no long
                        // can hold), processed stays false and the raw string is stored under the
                        // full name "n.d".
                        try {
                            switch (type) {
                                case ".d":
                                    params.addProperty(key, Double.parseDouble(value));
                                    processed = true;
                                    break;
                                case ".i": {
                                    try {
                                        // A value outside int range retries as a long; for
                                        // example, "id.i=5000000000" stores a long under "id".
                                        params.addProperty(key, Integer.parseInt(value));
                                        processed = true;
                                    } catch (Exception e) {
                                        params.addProperty(key, Long.parseLong(value));
                                        processed = true;
                                    }
                                    break;
                                }
                                case ".b": {
                                    // parseBoolean never throws: any value other than "true", in
                                    // any case, gives false.
                                    params.addProperty(key, Boolean.parseBoolean(value));
                                    processed = true;
                                    break;
                                }
                                case ".j":
                                case ".s":
                                default:
                                    params.addProperty(key, value);
                                    processed = true;
                            }
                        } catch (Exception e) {
                            // ignore any error occuring during parameter conversion
                        }
                    }
                }

                if (!processed) {
                    params.addProperty(param, value);
                }
            }
        }
        return params;
    }
    //</editor-fold>
}
