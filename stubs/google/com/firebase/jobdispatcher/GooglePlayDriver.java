// Stand-in for Firebase JobDispatcher's GooglePlayDriver, written for this app.
package com.firebase.jobdispatcher;

import android.content.Context;
import android.content.Intent;

/** Runs each job at once by starting its service. */
public final class GooglePlayDriver implements Driver {

    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context;
    }

    @Override
    public int schedule(Job job) {
        context.startService(new Intent("com.firebase.jobdispatcher.ACTION_EXECUTE")
                .setClass(context, job.service).putExtra("tag", job.tag));
        return 0;
    }
}
