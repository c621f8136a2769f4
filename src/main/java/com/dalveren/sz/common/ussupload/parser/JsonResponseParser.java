package com.dalveren.sz.common.ussupload.parser;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reads the merge answer from its JSON body; the HTTP status is the code when the body has none.
 */
public class JsonResponseParser implements ResponseConverter<UploadResponse> {
    @Override
    public UploadResponse parse(Response response) throws IOException {
        UploadResponse result = new UploadResponse();
        result.code = response.code();
        result.message = response.message();
        ResponseBody body = response.body();
        if (body != null) {
            result.readJson(body.string());
        }
        return result;
    }
}
