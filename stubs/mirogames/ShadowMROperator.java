// Stand-in for the game's native library libmirogames (not rebuilt): a Robolectric shadow that logs
// what the game receives through MROperator's native callback under the tag "mirogames".
package mirogames;

import android.util.Log;

import com.lorvavex.magicgirl.MROperator;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MROperator.class)
public class ShadowMROperator {
    @Implementation
    protected static void OperatorEventCB(String key, String val) {
        // Only logs; the game's native handling of this callback never runs.
        Log.i("mirogames", "OperatorEventCB key=" + key + " val=" + val);
    }
}
