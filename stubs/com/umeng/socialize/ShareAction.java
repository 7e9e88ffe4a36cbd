// Stand-in for the Umeng share and sign-in SDK (outside code no registry serves):
// no platform app is reached; share() logs the platform and media under the tag "ShareAction" and
// reports success, or an error when the shared image has neither a bitmap nor an address.
package com.umeng.socialize;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private SHARE_MEDIA platform;
    private Object media;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.media = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        listener.onStart(platform);
        if (media instanceof UMImage && !((UMImage) media).hasContent()) {
            listener.onError(platform, new IllegalArgumentException("image has neither a bitmap nor an address"));
            return;
        }
        Log.i("ShareAction", "shared to " + platform + ": " + (media instanceof UMWeb ? media : "image"));
        listener.onResult(platform);
    }
}
