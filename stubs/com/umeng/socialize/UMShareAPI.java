// Stand-in for the Umeng share and sign-in SDK (outside code no registry serves):
// sign-in with a platform's account. There is no account on this device unless a test has called
// signIn(profile) (for tests only, not in the SDK); then getPlatformInfo answers that profile.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class UMShareAPI {

    private static final int ACTION_GET_PROFILE = 2;
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static Map<String, String> profile;

    /** For tests: the signed-in account's profile, or null for none. */
    public static void signIn(Map<String, String> signedIn) {
        profile = signedIn;
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        if (profile == null) {
            listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException("no " + platform + " account on this device"));
        } else {
            listener.onComplete(platform, ACTION_GET_PROFILE, profile);
        }
    }
}
