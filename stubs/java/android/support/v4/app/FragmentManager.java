// Stand-in for the old Android support library's FragmentManager (com.android.support:support-fragment, not served),
// which the push library OneSignal 3.16.1 names; the app's screens are AndroidX ones, so it is never handed one.
package android.support.v4.app;

import java.util.ArrayList;
import java.util.List;

public abstract class FragmentManager {

    public abstract static class FragmentLifecycleCallbacks {
        public void onFragmentDetached(FragmentManager manager, Fragment fragment) {
        }
    }

    private final List<FragmentLifecycleCallbacks> callbacks = new ArrayList<>();

    public void registerFragmentLifecycleCallbacks(FragmentLifecycleCallbacks callback, boolean recursive) {
        callbacks.add(callback);
    }

    public List<Fragment> getFragments() {
        return new ArrayList<>();
    }
}
