/*
 * When the start-in-boot setting is on, any received broadcast launches the launcher activity of
 * the named package.
 */
package com.torvovan.BroadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torvovan.manager.KitchenSettings;

public class StartUpReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (KitchenSettings.isStartInBoot()) {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.torvovan.process");
            // getLaunchIntentForPackage returns null when no such package or launcher activity
            // exists, and then nothing starts.
            if (launchIntent != null) {
                context.startActivity(launchIntent);
            }
        }
    }
}
