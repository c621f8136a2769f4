package com.dalveren.app.util.product;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * One product waiting in the upload queue, stored as JSON in ProductUploadStore. Status 1 means its
 * upload is running.
 */
public class ProductUploadItem {
    public long id;
    public int status;

    /** The item stored as this JSON, or null when the text is not one. */
    public static ProductUploadItem parse(String json) {
        try {
            return new Gson().fromJson(json, ProductUploadItem.class);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
