package com.jalvivex.vera.birthdayreminder;

/**
 * Told the outcome of a purchase flow started with PremiumUpgradeManager.purchasePremium.
 */
public interface PremiumStateListener {
    void onPremiumStatusChanged(boolean isPremium);

    void onPurchaseResult(boolean success);
}
