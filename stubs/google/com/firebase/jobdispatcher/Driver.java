// Stand-in for Firebase JobDispatcher's Driver, written for this app.
package com.firebase.jobdispatcher;

public interface Driver {
    int schedule(Job job);
}
