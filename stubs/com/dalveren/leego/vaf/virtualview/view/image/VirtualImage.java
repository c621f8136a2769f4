// Stand-in for the virtual-view image of the card-layout engine (the engine and its renderer are not served by any
// registry): an image drawn by its container, with the request that loads it.
package com.dalveren.leego.vaf.virtualview.view.image;

import android.graphics.Bitmap;

import com.dalveren.leego.vaf.framework.VafContext;
import com.dalveren.leego.vaf.virtualview.core.ViewCache;

/** An image without an android view of its own. */
public class VirtualImage extends ImageBase {

    /** The image request of its last load, handed over to the next one. */
    public Object imgRequestTag;

    protected Bitmap mBitmap;

    public VirtualImage(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }
}
