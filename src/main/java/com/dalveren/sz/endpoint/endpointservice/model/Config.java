package com.dalveren.sz.endpoint.endpointservice.model;

import java.io.Serializable;

/** The image settings for one view width: how to compress, where to load from, how to upload. */
public class Config implements Serializable {
    public Compress compress;
    public Endpoint endpoint;
    public Upload upload;
}
