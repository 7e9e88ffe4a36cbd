// Stand-in for the Umeng share and sign-in SDK (outside code no registry serves):
// an image given as a bitmap or as an address, with an optional thumbnail.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    final Bitmap bitmap;
    final String address;
    UMImage thumb;

    public UMImage(Context context, String address) {
        this.bitmap = null;
        this.address = address;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
        this.address = null;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    /** True when the image has something to show: a bitmap or an address. */
    public boolean hasContent() {
        return bitmap != null || address != null;
    }
}
