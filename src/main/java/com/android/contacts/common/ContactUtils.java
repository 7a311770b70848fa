/*
 * Compares contact data entries, treating phone numbers as equal when libphonenumber judges each
 * semicolon-separated part to match. It also builds on-screen bounds for views and invite intents
 * for contacts.
 */
package com.android.contacts.common;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.View;

import com.android.contacts.common.model.invite.ContactInviteInfo;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

public class ContactUtils {
  private static final String separator = String.valueOf(';');

  /**
   * Mimetypes must be equal first; identical data then matches, including both null. Otherwise
   * only phone_v2 entries with non-null data fall through to number comparison.
   */
  public static boolean contactEntriesMatch(CharSequence mimetypeA, CharSequence
      normalizedDataA, CharSequence mimetypeB, CharSequence normalizedDataB) {
    if(!TextUtils.equals(mimetypeA, mimetypeB)) {
      return false;
    }
    if(TextUtils.equals(normalizedDataA, normalizedDataB)) {
      return true;
    }
    return ((normalizedDataA != null) && (normalizedDataB != null)) && (TextUtils.equals
        ("vnd.android.cursor.item/phone_v2", mimetypeA) && phoneNumbersMatch
        (normalizedDataA.toString()
        , normalizedDataB.toString()));
  }

  private static boolean phoneNumbersMatch(String first, String second) {
    // Splits on ';' as a regex, so trailing empty parts vanish: "555;" gives one part and matches
    // "555".
    String[] firstParts = first.split(separator);
    String[] secondParts = second.split(separator);
    if(firstParts.length != secondParts.length) {
      return false;
    }
    PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
    for(int i = 0; ; ++i) {
      if(i >= firstParts.length) {
        return true;
      }
      // Keypad letters are converted only in the first number; the second is compared as written.
      first = PhoneNumberUtils.convertKeypadLettersToDigits(firstParts[i]);
      second = secondParts[i];
      if(!TextUtils.equals(first, second)) {
        switch(phoneUtil.isNumberMatch(first, second)) {
          case NOT_A_NUMBER:
          case NO_MATCH:
          case SHORT_NSN_MATCH: {
            return false;
          }
          case NSN_MATCH: {
            // Parsing with no region succeeds only when the number carries its own country code,
            // as with a leading '+'. So an NSN_MATCH is kept when the first has code 1 and the
            // second lacks a leading 1, or when neither parses. Any other NSN_MATCH returns false.
            try {
              // Only a North American number may still match when the other one lacks a leading 1.
              if(phoneUtil.parse(first, null).getCountryCode() == 1 && second.trim().charAt(0) != '1') {
                continue;
              }
            }
            catch(NumberParseException e) {
              try {
                phoneUtil.parse(second, null);
              }
              catch(NumberParseException e1) {
                continue;
              }
            }
            return false;
          }
          case EXACT_MATCH: {
            continue;
          }
          default: {
            throw new IllegalStateException("Unknown result value from phone number library");
          }
        }
      }
    }
  }

  /**
   * Right and bottom are left plus width and top plus height, so a 100 by 40 view at (20, 300)
   * gives (20, 300, 120, 340).
   */
  public static Rect getScreenRect(View view) {
    int[] location = new int[2];
    view.getLocationOnScreen(location);
    Rect rect = new Rect();
    rect.left = location[0];
    rect.top = location[1];
    rect.right = location[0] + view.getWidth();
    rect.bottom = location[1] + view.getHeight();
    return rect;
  }

  public static Intent createInviteIntent(ContactInviteInfo contactInviteInfo, Uri uri) {
    String packageName = contactInviteInfo.packageName;
    String className = contactInviteInfo.getInviteActivityClassName();
    // Returns null instead of an intent when either name is empty, so callers must check before
    // starting an activity.
    if(TextUtils.isEmpty(packageName) || TextUtils.isEmpty(className)) {
      return null;
    }

    Intent intent = new Intent();
    intent.setClassName(packageName, className);
    intent.setAction("com.android.contacts.action.INVITE_CONTACT");
    intent.setData(uri);

    return intent;
  }
}
