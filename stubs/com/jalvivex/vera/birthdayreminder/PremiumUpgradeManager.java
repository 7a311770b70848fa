package com.jalvivex.vera.birthdayreminder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Stand-in for the in-app billing service (Play billing is not rebuilt here). Every purchase is
 * answered as not paid; only a test's own call to answerPurchases can change that answer. The app's
 * own purchase flag ("add_free_item_purchased", CalendarUtils.isAdFreePurchased) stays the only
 * thing that unlocks the paid options, and this class never writes it.
 */
public class PremiumUpgradeManager {
    public static boolean upgradeInProgress = false;

    private static boolean purchaseAnswer = false;

    /** For tests only: the answer the next purchase flows give. */
    public static void answerPurchases(boolean paid) {
        purchaseAnswer = paid;
    }

    public static void startBillingIfNeeded(Activity activity) {
    }

    /**
     * The stand-in never consumes an activity result, so the caller always handles it itself.
     */
    public static boolean handleBillingResult(int requestCode, int resultCode, Intent data) {
        return true;
    }

    /**
     * Runs the purchase flow: the caller hears the answer through PremiumStateListener, and the
     * flow ends, clearing upgradeInProgress.
     */
    public static void purchasePremium(Activity activity) {
        upgradeInProgress = true;
        boolean paid = purchaseAnswer;
        upgradeInProgress = false;
        if (activity instanceof PremiumStateListener) {
            ((PremiumStateListener) activity).onPurchaseResult(paid);
        }
    }

    /**
     * Asks whether to upgrade with the given message; yes starts the purchase flow.
     */
    public static void promptForUpgrade(final Context context, boolean cancelable, int messageRes) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(messageRes)
                .setCancelable(cancelable)
                .setNegativeButton(android.R.string.cancel, null);
        if (context instanceof Activity) {
            builder.setPositiveButton(StringResourceIds.upgrade, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    purchasePremium((Activity) context);
                }
            });
        }
        builder.show();
    }
}
