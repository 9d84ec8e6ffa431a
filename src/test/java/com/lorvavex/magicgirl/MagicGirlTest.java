package com.lorvavex.magicgirl;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MagicGirlTest {
    @Test
    public void launchRegistersWeChatAndTakesThePaySdkOnline() {
        Robolectric.buildActivity(MagicGirl.class).setup();
        assertEquals("registerApp YOUR_WECHAT_APP_ID", ShadowLog.getLogsForTag("WXAPI").get(0).msg);
        assertEquals("online", ShadowLog.getLogsForTag("SDKManager").get(0).msg);
    }
}
