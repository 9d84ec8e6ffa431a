// Stand-in for the TalkingData analytics SDK (not rebuilt): logs each call under the tag "TCAgent".
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class TCAgent {
    public static void onEvent(Context context, String eventId, String label) {
        // Only logs; the TalkingData agent records and uploads events.
        Log.i("TCAgent", "onEvent " + eventId + " " + label + " " + context);
    }

    public static void onPause(Activity activity) {
        Log.i("TCAgent", "onPause " + activity);
    }

    public static void onResume(Activity activity) {
        Log.i("TCAgent", "onResume " + activity);
    }
}
