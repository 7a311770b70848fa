package com.promo.dialog;

/**
 * Stand-in for the promo dialog library's listener (the library is not served by any registry):
 * hears which button of a PromoDialog was chosen, and when it was shown.
 */
public interface PromoDialogListener {
    void onShare();

    void onLater();

    void onNegative();

    void onShown();
}
