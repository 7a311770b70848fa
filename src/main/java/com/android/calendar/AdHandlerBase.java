/*
 * Plain Handler subclass that AdLoadHandler extends.
 */
package com.android.calendar;

import android.os.Handler;

class AdHandlerBase extends Handler {

}
