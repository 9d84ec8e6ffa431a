/*
 * Tests how MROperator turns string keys into dialogs, analytics events, WeChat requests and
 * device lookups, and what it reports back to the game. Effects are read back from log tags
 * written by the stubs: "TCAgent" for analytics, "WXAPI" for WeChat and "mirogames" for callbacks
 * into the game. Dialogs are taken from ShadowAlertDialog. The static SDKManager.paid flag is the
 * only switch between the unpaid and paid answers, so each test starts from false. Every read goes
 * through logs(), which first runs the main looper so that work posted there has happened.
 */
package com.lorvavex.magicgirl;

import static com.lorvavex.magicgirl.MagicGirlTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.feifan.pay.SDKManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MROperatorTest {
    private MagicGirl game;

    @Before
    public void launch() {
        // paid is static, so a test that sets it to true would otherwise carry that answer into
        // the next test.
        SDKManager.paid = false;
        // setup() takes the activity through create, start and resume, which logs "online",
        // registerApp and onResume before any test body runs.
        game = Robolectric.buildActivity(MagicGirl.class).setup().get();
    }

    private AlertDialog dialogFor(String key) {
        // The work may be posted to the main looper, which stands in for the GL thread. logs("")
        // is called only to idle that looper so the dialog exists before getLatestDialog reads it.
        MROperator.OperatorEvent(key, "");
        logs("");
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void logEventReachesAnalytics() {
        MROperator.LogEvent("level_clear", "7");
        // endsWith is used because launch has already logged onResume under the same tag; the stub
        // appends the context's toString, which names this activity.
        assertTrue(logs("TCAgent").endsWith("onEvent level_clear 7 " + game + "\n"));
    }

    @Test
    public void exitAsksAndBackGameDismisses() {
        AlertDialog dialog = dialogFor("Exit");
        assertEquals(game.getString(R.string.quit_game_title), shadowOf(dialog).getTitle().toString());
        assertEquals(game.getString(R.string.quit_game), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        assertEquals(game.getString(R.string.back_game), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idles the looper so the dismissal is processed before isShowing is checked.
        logs("");
        assertFalse(dialog.isShowing());
    }

    private void activate(String code) {
        AlertDialog dialog = dialogFor("OpenUrl");
        ((EditText) dialog.findViewById(android.R.id.edit)).setText(code);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        logs("");
    }

    @Test
    public void activationCodeReachesTheGameLowercasedOnlyWhenPaid() {
        // The first attempt is made while unpaid and the second is made with an empty code. The
        // stub answers both with resultCode 1, and the assertion below shows that neither reaches
        // the game. Only the paid, non-empty "AbC123" arrives, as "abc123" under the key "active".
        activate("AbC123");
        SDKManager.paid = true;
        activate("");
        assertEquals("", logs("mirogames"));
        activate("AbC123");
        assertEquals("OperatorEventCB key=active val=abc123\n", logs("mirogames"));
    }

    @Test
    public void hasActiveAnswersOnlyWhenTheSdkSaysSoAndUnknownKeysAreIgnored() {
        // While unpaid, hasActive sends no callback, and an unknown key is dropped silently, so
        // the mirogames log stays empty.
        MROperator.OperatorEvent("hasActive", "");
        MROperator.OperatorEvent("Unknown", "");
        assertEquals("", logs("mirogames"));
        SDKManager.paid = true;
        MROperator.OperatorEvent("hasActive", "");
        assertEquals("OperatorEventCB key=hasActive val=true\n", logs("mirogames"));
    }

    @Test
    public void chatShareSendsAnImageWithThumbnailToTheTimeline() {
        MROperator.OperatorEvent("ChatShare", "");
        String sent = logs("WXAPI").split("\n")[1];
        // The pattern requires non-zero image and thumbnail sizes, a transaction of "img" followed
        // by digits, and scene 1.
        assertTrue(sent, sent.matches("sendReq transaction=img\\d+ scene=1 image=[1-9]\\d* thumb=[1-9]\\d*"));
    }

    @Test
    public void deviceInfoNeedsThePhoneStatePermission() {
        TelephonyManager telephony = game.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setDeviceId("866123456789012");
        shadowOf(telephony).setSubscriberId("460001234567890");
        // Without the phone-state permission, both getters return an empty string instead of the
        // values set above.
        shadowOf(telephony).setReadPhoneStatePermission(false);
        assertEquals("", MROperator.Instance().getIMEI());
        assertEquals("", MROperator.Instance().getProvidersName());
        shadowOf(telephony).setReadPhoneStatePermission(true);
        assertEquals("866123456789012", MROperator.Instance().getIMEI());
        // Each subscriber id is paired with the name the getter must return. 46000 and 46002 share
        // a name, an id not in the table gives "wrongProviders", and an empty id gives "error".
        String[][] names = {{"46000", "中国移动"}, {"46002", "中国移动"}, {"46001", "中国联通"},
                {"46003", "中国电信"}, {"31026", "wrongProviders"}, {"", "error"}};
        for (String[] name : names) {
            shadowOf(telephony).setSubscriberId(name[0]);
            assertEquals(name[1], MROperator.Instance().getProvidersName());
        }
    }
}
