package com.dalveren.shopeenetwork.common;

/**
 * Empty type; it is the bound for TypedCallback's request parameter.
 */
public class RequestBase {

}
