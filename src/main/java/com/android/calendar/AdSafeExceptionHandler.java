/*
 * Wraps the previous default uncaught-exception handler. Exceptions from threads whose name starts
 * with AdWorker are dropped, and the rest are passed to the previous handler if there is one.
 * CalendarUtils.loadInterstitialAd installs this wrapper before each ad load.
 */
package com.android.calendar;

class AdSafeExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler previousHandler;

    AdSafeExceptionHandler(Thread.UncaughtExceptionHandler previousHandler) {
        this.previousHandler = previousHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (ex != null && ex.getClass() != null) {
            ex.getClass().getName().contains("CursorWindowAllocationException");
        }

        // Crashes on ad worker threads are swallowed
        if (!thread.getName().startsWith("AdWorker")) {
            if (previousHandler != null) {
                previousHandler.uncaughtException(thread, ex);
            }
        }
    }
}
