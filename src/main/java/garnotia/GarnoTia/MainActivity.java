/*
 * Activity whose single method ignores both arguments and returns a fixed number.
 */
package garnotia.GarnoTia;

import android.app.Activity;
import android.content.Context;

public class MainActivity extends Activity {

    public long startFocus(Context context, boolean flag) {
        return 12;
    }
}
