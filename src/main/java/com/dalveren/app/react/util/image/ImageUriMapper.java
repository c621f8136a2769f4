/*
 * Maps a picked ImageData item to its URI. Any other item type throws ClassCastException, and the
 * constructor argument is ignored.
 */
package com.dalveren.app.react.util.image;

import com.dalveren.app.react.protocol.ImageData;
import com.dalveren.app.util.ItemMapper;

public class ImageUriMapper implements ItemMapper {
    public ImageUriMapper(ReactPhotoProxyActivity.ImageUploadTask imageUploadTask) {
    }

    @Override
    public Object map(Object o) {
        return ((ImageData) o).getUri();
    }
}
