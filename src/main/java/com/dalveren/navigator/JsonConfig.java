package com.dalveren.navigator;

import com.google.gson.Gson;
import com.google.gson.t;

/**
 * Json config
 */
public class JsonConfig {

    /**
     * Shared by Jsonable for all parsing and serializing.
     */
    public static Gson gson = new Gson();
    public static t parser = new t();
    public static String emptyJson = "{}";

}
