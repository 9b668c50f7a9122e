// Stand-in for Fabric's com.crashlytics.android.Crashlytics (not on Maven Central): a crash-reporting kit that sends nothing.
package com.crashlytics.android;

/**
 * There is no crash service to report to, so the user details set here go nowhere.
 */
public class Crashlytics {

    public static void setUserIdentifier(String identifier) {
    }

    public static void setUserEmail(String email) {
    }

    public static void setUserName(String name) {
    }
}
