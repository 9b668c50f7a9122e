// Stand-in for the old Android support library's DialogFragment (com.android.support:support-fragment, not served),
// which the push library OneSignal 3.16.1 names.
package android.support.v4.app;

public class DialogFragment extends Fragment {
}
