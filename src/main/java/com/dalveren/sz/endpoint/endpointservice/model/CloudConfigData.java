/*
 * Serializable holder for a single configuration string, which toString prints under the name
 * configs.
 */
package com.dalveren.sz.endpoint.endpointservice.model;

import java.io.Serializable;

public class CloudConfigData implements Serializable {
    public String configsData;


    @Override
    public String toString() {
        return "CloudConfigData{" +
                ", configs=" + configsData +
                '}';
    }
}
