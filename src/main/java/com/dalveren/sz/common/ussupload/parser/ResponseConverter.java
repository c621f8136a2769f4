package com.dalveren.sz.common.ussupload.parser;

import java.io.IOException;

import okhttp3.Response;

/**
 * Turns one HTTP response into the upload answer that ApiCallTask hands to its callback.
 */
public interface ResponseConverter<T extends ResponseParser> {
    T parse(Response response) throws IOException;
}
