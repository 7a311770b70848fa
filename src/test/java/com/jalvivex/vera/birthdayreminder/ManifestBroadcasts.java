/*
 * Checks that the manifest routes a broadcast to the given receiver's class, then calls that
 * receiver's onReceive directly with the same context and intent.
 */
package com.jalvivex.vera.birthdayreminder;

import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

/**
 * Robolectric registers manifest receivers without their data filters, so a broadcast with data
 * (the provider's change broadcast) never reaches them. Tests check that the manifest routes the
 * broadcast to the receiver, as a device would, and then hand it over themselves.
 */
public final class ManifestBroadcasts {

    public static void deliver(Context context, Intent broadcast, BroadcastReceiver receiver) {
        boolean routed = false;
        for (ResolveInfo info : context.getPackageManager().queryBroadcastReceivers(broadcast, 0)) {
            // Any resolved entry naming the receiver's class sets routed, and the OR keeps it set,
            // so other receivers or duplicate entries change nothing.
            routed |= receiver.getClass().getName().equals(info.activityInfo.name);
        }
        assertTrue(receiver.getClass().getName() + " gets " + broadcast, routed);
        receiver.onReceive(context, broadcast);
    }
}
