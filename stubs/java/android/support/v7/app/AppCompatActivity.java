// Stand-in for the old Android support library's AppCompatActivity (com.android.support:appcompat-v7, not served),
// which the push library OneSignal 3.16.1 tests screens against; the app's screens extend AndroidX's instead.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

public class AppCompatActivity extends Activity {
    public FragmentManager getSupportFragmentManager() {
        return null;
    }
}
