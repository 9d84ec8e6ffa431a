/*
 * Supplies the shared logs() helper that the other test classes read results through. It also
 * checks what launching and pausing MagicGirl passes to the WeChat, pay and analytics stubs.
 */
package com.lorvavex.magicgirl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MagicGirlTest {
    /** The messages logged under a tag, once the main looper (the GL thread too) has run. */
    static String logs(String tag) {
        // Runs everything queued on the main looper, which the stub Cocos2dxActivity also uses for
        // GL-thread work, so callbacks land before the log is read.
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder text = new StringBuilder();
        // Returns every message under the tag since the log was last cleared, not only new ones.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            text.append(item.msg).append('\n');
        return text.toString();
    }

    @Test
    public void launchRegistersWeChatAndTakesThePaySdkOnline() {
        Robolectric.buildActivity(MagicGirl.class).setup();
        assertEquals("registerApp YOUR_WECHAT_APP_ID\n", logs("WXAPI"));
        assertEquals("online\n", logs("SDKManager"));
    }

    @Test
    public void resumeAndPauseReachAnalytics() {
        ActivityController<MagicGirl> controller = Robolectric.buildActivity(MagicGirl.class).setup();
        controller.pause();
        MagicGirl game = controller.get();
        // onResume comes from setup() and onPause from pause(), in that order, each naming this
        // activity instance.
        assertEquals("onResume " + game + "\nonPause " + game + "\n", logs("TCAgent"));
    }
}
