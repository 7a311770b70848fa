/*
 * Applies a list of provider operations to the named authority on one shared background thread,
 * after the given delay. A batch that fails is only logged.
 */
package com.android.calendar;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Applies a batch of provider operations off the UI thread, after a delay. It holds the
 * application context, so the batch still runs when the activity that queued it has finished.
 */
public class BatchApplier {
    private static final String TAG = "BatchApplier";
    /**
     * Static and single-threaded, so batches from every instance run one at a time and never in
     * parallel with each other.
     */
    private static final ScheduledExecutorService executor =
            Executors.newSingleThreadScheduledExecutor();

    private final Context context;

    public BatchApplier(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * token and cookie name the request for the caller; the batch runs once, in order.
     */
    public void apply(int token, Object cookie, final String authority,
                      final ArrayList<ContentProviderOperation> operations, long delayMillis) {
        // A delay of zero or less makes the batch run as soon as the scheduler thread is free.
        executor.schedule(new Runnable() {
            @Override
            public void run() {
                try {
                    // The caller's list object itself is handed to the task, so it is read when
                    // the batch runs and not when apply() returns.
                    context.getContentResolver().applyBatch(authority, operations);
                } catch (Exception e) {
                    // Catching every exception keeps the shared thread alive for later batches;
                    // the caller learns nothing of the failure.
                    Log.w(TAG, "batch failed", e);
                }
            }
        }, delayMillis, TimeUnit.MILLISECONDS);
    }
}
