package com.dalveren.sz.common.ussupload.parser;

import java.io.IOException;

import okhttp3.Response;

/**
 * Reads a slice answer: the JSON body when there is one, and the etag from the ETag header when
 * the body gives none.
 */
public class RawResponseParser extends JsonResponseParser {
    @Override
    public UploadResponse parse(Response response) throws IOException {
        UploadResponse result = super.parse(response);
        if (result.etag == null || result.etag.length() == 0) {
            String etag = response.header("ETag");
            result.etag = etag == null ? null : etag.replace("\"", "");
        }
        return result;
    }
}
