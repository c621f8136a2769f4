package com.dalveren.app.react.util.image;

import com.dalveren.app.react.protocol.ImageData;
import com.dalveren.app.util.Mapper;

public class ImageUriMapper implements Mapper {
    /**
     * The upload task argument is ignored.
     */
    public ImageUriMapper(ReactPhotoProxyActivity.ImageUploadTask imageUploadTask) {
    }

    @Override
    public Object map(Object o) {
        // Input other than ImageData throws ClassCastException.
        return ((ImageData) o).uri;
    }
}
