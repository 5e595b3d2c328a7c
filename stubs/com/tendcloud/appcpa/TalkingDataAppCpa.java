// Stand-in for TalkingData's ad-tracking agent TalkingDataAppCpa: records nothing, sends nothing.
package com.tendcloud.appcpa;

import android.content.Context;

public class TalkingDataAppCpa {
    public static void init(Context context, String appId, String channel) {
    }
}
