// Stand-in for the TalkingData game analytics SDK (outside code no registry serves): the SDK's start,
// logged with android.util.Log under the tag "TalkingDataGA".
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public class TalkingDataGA {

    public static void init(Context context, String appId) {
        Log.i("TalkingDataGA", "init " + appId);
    }
}
