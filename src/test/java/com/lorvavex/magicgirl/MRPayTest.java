/*
 * Tests that MRPay.pay builds a buy request for the pay SDK and passes the result that comes back
 * to MRPay's handler on to the game's payCB. Messages are also posted straight to that handler to
 * fix which message codes and JSON fields count as a result. paid is reset before each test so
 * that it answers unpaid unless a test says otherwise.
 */
package com.lorvavex.magicgirl;

import static com.lorvavex.magicgirl.MagicGirlTest.logs;
import static org.junit.Assert.assertEquals;

import android.util.Log;

import com.feifan.pay.SDKManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MRPayTest {
    @Before
    public void launch() {
        SDKManager.paid = false;
        Robolectric.buildActivity(MagicGirl.class).setup();
    }

    @Test
    public void payAsksTheSdkAndReportsTheResultToTheGame() {
        MRPay.pay("6", "1");
        // Cost "6" becomes price 600 (6 × 100), and id 1 selects its own pay code and item text.
        // The stub posts under what=113, and "online" comes from launch.
        assertEquals("online\nbuy data=PayId=1 what=113 price=600 payCode=DAB20049 propInfo=兑换20枚钻石。\n",
                logs("SDKManager"));
        // While unpaid, the stub sends resultCode 1 and money 6, so payCB reports failure with
        // cost 6.
        assertEquals("payCB id=1 isSuccess=false cost=6\n", logs("mirogames"));
        SDKManager.paid = true;
        MRPay.pay("30", "5");
        // The mirogames log accumulates, so the first payment's line is still there ahead of the
        // new one.
        assertEquals("payCB id=1 isSuccess=false cost=6\npayCB id=5 isSuccess=true cost=30\n", logs("mirogames"));
    }

    @Test
    public void anIdOutsideTheListKeepsTheDefaultItem() {
        // Id 11 falls back to the default pay code and item text, while the price is still 2 × 100
        // = 200.
        MRPay.pay("2", "11");
        assertEquals("online\nbuy data=PayId=11 what=113 price=200 payCode=2F6B1C82 propInfo=购买游戏道具\n",
                logs("SDKManager"));
    }

    @Test
    public void resultsUnder111AreReadAs113OtherCodesFailAndIncompleteResultsAreDropped() {
        // The pay call sets id 2 as the one the following results refer to. Its own callback is
        // consumed and cleared, so only the hand-made messages are counted.
        MRPay.pay("6", "2");
        logs("mirogames");
        ShadowLog.clear();
        android.os.Handler handler = MRPay.Instance().mHandler;
        // The 111 message counts as success and the 112 message fails despite resultCode 0. The
        // 113 message without money and the 111 message without desc give no callback at all. Both
        // lines reuse id 2 and take their cost from money.
        handler.obtainMessage(111, "{\"resultCode\":0,\"desc\":\"ok\",\"money\":6}").sendToTarget();
        handler.obtainMessage(112, "{\"resultCode\":0,\"desc\":\"ok\",\"money\":6}").sendToTarget();
        handler.obtainMessage(113, "{\"resultCode\":0,\"desc\":\"ok\"}").sendToTarget();
        handler.obtainMessage(111, "{\"resultCode\":0,\"money\":6}").sendToTarget();
        assertEquals("payCB id=2 isSuccess=true cost=6\npayCB id=2 isSuccess=false cost=6\n", logs("mirogames"));
    }

    @Test
    public void statWritesOneVerboseLine() {
        MRPay.stat("level", "3", "boss");
        assertEquals("key=level val=3 ext=boss\n", logs("nick"));
        assertEquals(Log.VERBOSE, ShadowLog.getLogsForTag("nick").get(0).type);
    }
}
