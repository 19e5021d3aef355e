package com.wellatro.android.app.util;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The two schedulers every presenter uses: network and disk work on background(), results
 * delivered on main().
 */
public final class WellaTroScheduler {

    private WellaTroScheduler() {
    }

    public static Scheduler background() {
        return Schedulers.io();
    }

    public static Scheduler main() {
        return AndroidSchedulers.mainThread();
    }
}
