package com.dalveren.sz.endpoint.endpointservice.model;

import java.io.Serializable;
import java.util.HashMap;

/** The "mms_image" part of the endpoint answer: image settings per view width, key 100 the default. */
public class MMSImg implements Serializable {
    public int status;
    public Data data;

    public static class Data implements Serializable {
        public int api_timeout;
        public HashMap<Integer, Config> configs;
        public int ver;
    }
}
