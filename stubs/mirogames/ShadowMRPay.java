// Stand-in for the game's native library libmirogames (not rebuilt): a Robolectric shadow that logs
// what the game receives through MRPay's native callback under the tag "mirogames".
package mirogames;

import android.util.Log;

import com.lorvavex.magicgirl.MRPay;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MRPay.class)
public class ShadowMRPay {
    @Implementation
    protected static void payCB(String id, boolean isSuccess, String cost) {
        // Only logs; the game's native payment callback never runs here.
        Log.i("mirogames", "payCB id=" + id + " isSuccess=" + isSuccess + " cost=" + cost);
    }
}
