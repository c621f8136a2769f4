package com.dalveren.sz.endpoint.endpointservice.model;

import java.io.Serializable;

/** The image hosts to load from, and the suffixes added to each image URL. */
public class Endpoint implements Serializable {
    public String[] domains;
    public String default_suffix;
    public String extend_suffix;
}
