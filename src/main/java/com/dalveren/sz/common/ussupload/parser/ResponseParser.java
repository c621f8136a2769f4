package com.dalveren.sz.common.ussupload.parser;

/**
 * The common part of an upload server answer: its code, message and detail.
 */
public class ResponseParser {
    public int code;
    public String message;
    public String detail;
}
