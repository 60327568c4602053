package app.analytics.core;

import android.app.Activity;

/**
 * Page analytics hook, called from every activity's onPause and onResume. No analytics service is
 * set up, so both calls do nothing.
 */
public final class ActivityTracker {

    private ActivityTracker() {
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }
}
