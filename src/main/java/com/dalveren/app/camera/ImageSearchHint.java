package com.dalveren.app.camera;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The search page's hint to search by the photo just taken: a thumbnail of that photo. Its image
 * is the photo's content URI.
 */
public class ImageSearchHint extends FrameLayout {
    public final ImageView thumbnail;
    public String image;

    public ImageSearchHint(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbnail = new ImageView(context);
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbnail, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
        thumbnail.setImageURI(Uri.parse(image));
    }
}
