package com.jalvivex.vera.birthdayreminder;

/**
 * Told the sticker picked in IconPickerDialog, as its index in BirthdayUtils.iconIds.
 */
public interface StickerSelectionListener {
    void onStickerSelected(String id);
}
